// Stand-in for Tapjoy SDK's com.tapjoy.TJPlacementVideoListener, written for this project from its
// call sites; it is not the vendor's code.
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}

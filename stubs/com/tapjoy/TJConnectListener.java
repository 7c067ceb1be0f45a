// Stand-in for Tapjoy SDK's com.tapjoy.TJConnectListener, written for this project from its call
// sites; it is not the vendor's code.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}

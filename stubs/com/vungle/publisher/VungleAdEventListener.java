// Stand-in for Vungle SDK's com.vungle.publisher.VungleAdEventListener, written for this project
// from its call sites; it is not the vendor's code.
package com.vungle.publisher;

public interface VungleAdEventListener {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onUnableToPlayAd(String placementId, String reason);

    void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable);
}

// Stand-in for Batmobi SDK's com.mnt.IAdListener, written for this project from its call sites; it
// is not the vendor's code.
package com.mnt;

public interface IAdListener {
    /** Gets an MntNative, MntBanner or MntInterstitial. */
    void onAdLoadFinish(Object ad);

    void onAdError(AdError error);

    void onAdClosed();

    void onAdShowed();

    void onAdClicked();
}

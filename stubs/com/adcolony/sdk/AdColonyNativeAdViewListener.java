// Stand-in for AdColony's AdColonyNativeAdViewListener class, written for this project; not the vendor's code.
package com.adcolony.sdk;

public abstract class AdColonyNativeAdViewListener {

    public abstract void onRequestFilled(AdColonyNativeAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onClicked(AdColonyNativeAdView ad) {
    }
}

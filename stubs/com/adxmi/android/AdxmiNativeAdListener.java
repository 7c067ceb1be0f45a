// Stand-in for Adxmi's AdxmiNativeAdListener interface, written for this project; not the vendor's code.
package com.adxmi.android;

public interface AdxmiNativeAdListener {
    void onLoadSuccess(AdxmiNativeAd ad);

    void onLoadError(AdxmiNativeAd ad, AdError error);

    void onImpress(AdxmiNativeAd ad);

    void onClick(AdxmiNativeAd ad);
}

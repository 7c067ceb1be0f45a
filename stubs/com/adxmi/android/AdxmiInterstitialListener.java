// Stand-in for Adxmi's AdxmiInterstitialListener interface, written for this project; not the vendor's code.
package com.adxmi.android;

public interface AdxmiInterstitialListener {
    void onLoadSuccess(AdxmiInterstitial ad);

    void onLoadFail(AdxmiInterstitial ad, AdError error);

    void onShowSuccess(AdxmiInterstitial ad);

    void onClick(AdxmiInterstitial ad);

    void onClose(AdxmiInterstitial ad);
}

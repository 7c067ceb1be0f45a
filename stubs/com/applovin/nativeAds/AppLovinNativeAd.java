// Stand-in for AppLovin's AppLovinNativeAd interface, written for this project; not the vendor's code.
package com.applovin.nativeAds;

import android.content.Context;

public interface AppLovinNativeAd {
    String getTitle();

    String getDescriptionText();

    String getCtaText();

    String getIconUrl();

    String getImageUrl();

    void launchClickTarget(Context context);
}

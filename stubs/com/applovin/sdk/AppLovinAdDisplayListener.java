// Stand-in for AppLovin's AppLovinAdDisplayListener interface, written for this project; not the vendor's code.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}

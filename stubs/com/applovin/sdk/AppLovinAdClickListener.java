// Stand-in for AppLovin's AppLovinAdClickListener interface, written for this project; not the vendor's code.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}

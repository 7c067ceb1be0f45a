// Stand-in for AppLovin's AppLovinAd interface, written for this project; not the vendor's code.
package com.applovin.sdk;

public interface AppLovinAd {
}

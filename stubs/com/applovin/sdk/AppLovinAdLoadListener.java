// Stand-in for AppLovin's AppLovinAdLoadListener interface, written for this project; not the vendor's code.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}

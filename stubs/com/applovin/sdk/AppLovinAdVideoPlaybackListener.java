// Stand-in for AppLovin's AppLovinAdVideoPlaybackListener interface, written for this project; not the vendor's code.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}

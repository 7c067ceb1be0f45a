/*
 * Turns video playback callbacks into reward events. The start is only logged, and the end grants
 * a reward only when the SDK reports the video as fully watched.
 */
package ad.adapter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

class VideoPlaybackListener implements AppLovinAdVideoPlaybackListener {

    final ApplovinVideoAdAdapter owner;

    VideoPlaybackListener(ApplovinVideoAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        AdLogger.log("AppLovinVideo", "createVideoPlaybackListener", owner.getPlatformName(), "video", owner.adData.page,"videoPlaybackBegan called!");
    }

    @Override
    public void videoPlaybackEnded(final AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        // A partly viewed video gives no reward.
        if (fullyWatched) {
            owner.listener.onRewarded(owner.adData);
        }
    }
}

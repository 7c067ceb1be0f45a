/*
 * Handles AppLovin reward validation callbacks for the video adapter. Verification does nothing
 * here, since rewards come from VideoPlaybackListener on full viewing. Quota, rejection, failed
 * validation and a declined view are only logged with the current page, and none of them changes
 * adapter state or reports an event.
 */
package ad.adapter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

class VideoRewardListener implements AppLovinAdRewardListener {

    final ApplovinVideoAdAdapter owner;

    VideoRewardListener(ApplovinVideoAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void userRewardVerified(final AppLovinAd ad, final Map response) {

    }

    @Override
    public void userOverQuota(final AppLovinAd ad, final Map response) {
        AdLogger.log("AppLovinVideo", "createRewardListener", owner.getPlatformName(), "video", owner.adData.page,"userOverQuota called!");
    }

    @Override
    public void userRewardRejected(final AppLovinAd ad, final Map response) {
        AdLogger.log("AppLovinVideo", "createRewardListener", owner.getPlatformName(), "video", owner.adData.page,"userRewardRejected called!");
    }

    @Override
    public void validationRequestFailed(final AppLovinAd ad, final int responseCode) {
        AdLogger.log("AppLovinVideo", "createRewardListener", owner.getPlatformName(), "video", owner.adData.page,"validationRequestFailed called!");
    }

    @Override
    public void userDeclinedToViewAd(final AppLovinAd ad) {
        AdLogger.log("AppLovinVideo", "createRewardListener", owner.getPlatformName(), "video", owner.adData.page,"userDeclinedToViewAd called!");
    }
}

package com.duapps.ad.download;

import android.content.Context;

import com.facebook.ads.RewardedVideoAd;

/**
 * Wraps one loaded Facebook rewarded ad; its name "facebook" is the key used to remove it from the
 * cache.
 */
public final class FacebookAdWrapper implements AdProvider {
    private final RewardedVideoAd rewardedVideoAd;

    /**
     * Holds the ad itself, so isReady and show act on that one instance.
     */
    public FacebookAdWrapper(RewardedVideoAd rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public final String getName() {
        return "facebook";
    }

    @Override
    public final boolean isReady() {
        // Ready exactly when the wrapped ad reports itself loaded.
        return this.rewardedVideoAd.isAdLoaded();
    }

    @Override
    public final void show(Context context, int placementId) {
        this.rewardedVideoAd.show();
        // The show stat is reported as soon as show is called, before the impression callback.
        VideoStats.reportFacebookShow(context, placementId, 0);
    }
}

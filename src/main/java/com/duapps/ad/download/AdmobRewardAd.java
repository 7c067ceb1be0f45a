/*
 * Wraps a loaded AdMob rewarded video as an AdProvider named "admob"; readiness is the SDK's
 * isLoaded, and show displays the ad and reports the show.
 */
package com.duapps.ad.download;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class AdmobRewardAd implements AdProvider {
    private final RewardedVideoAd rewardedVideoAd;

    public AdmobRewardAd(RewardedVideoAd rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public final String getName() {
        return "admob";
    }

    @Override
    public final boolean isReady() {
        // VideoAdManager2 checks this before playing and clears the channel's cache when it
        // returns false.
        return this.rewardedVideoAd.isLoaded();
    }

    @Override
    public final void show(Context context, int placementId) {
        this.rewardedVideoAd.show();
        VideoStats.reportAdmobShow(context, placementId, 0);
    }
}

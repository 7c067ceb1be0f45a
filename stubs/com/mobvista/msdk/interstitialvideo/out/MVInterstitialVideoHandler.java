// Stand-in for Mobvista SDK's com.mobvista.msdk.interstitialvideo.out.MVInterstitialVideoHandler,
// written for this project from its call sites; it is not the vendor's code.
package com.mobvista.msdk.interstitialvideo.out;

import android.app.Activity;

import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.RewardVideoListener;

/** Interstitial video for one unit: the rewarded video stand-in's body, without the reward. */
public class MVInterstitialVideoHandler {

    private final MVRewardVideoHandler handler;

    public MVInterstitialVideoHandler(Activity activity, String unitId) {
        handler = new MVRewardVideoHandler(activity, unitId);
    }

    public void setRewardVideoListener(final InterstitialVideoListenr listener) {
        handler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String unitId) {
                listener.onVideoLoadSuccess(unitId);
            }

            @Override
            public void onVideoLoadFail(String errorMessage) {
                listener.onVideoLoadFail(errorMessage);
            }

            @Override
            public void onShowFail(String errorMessage) {
                listener.onShowFail(errorMessage);
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                listener.onAdClose(isCompleteView);
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                listener.onVideoAdClicked(unitId);
            }
        });
    }

    /** Posts onVideoLoadSuccess(unitId), or onVideoLoadFail before init or without a unit id. */
    public void load() {
        handler.load();
    }

    public void show() {
        handler.show(null);
    }
}

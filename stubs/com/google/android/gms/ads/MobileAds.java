// Stand-in for Google Mobile Ads's MobileAds class, written for this project; not the vendor's code.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Each call returns a new instance in this stub, unlike Google Mobile Ads, where this
        // method returns one shared singleton.
        return new Rewarded();
    }

    private static final class Rewarded implements RewardedVideoAd {

        private RewardedVideoAdListener listener;
        private String unitId;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        /** Posts onRewardedVideoAdLoaded, or onRewardedVideoAdFailedToLoad(1) for an empty unit id. */
        @Override
        public void loadAd(final String adUnitId, AdRequest request) {
            final boolean fill = !TextUtils.isEmpty(adUnitId) && request != null;
            post(new Runnable() {
                @Override
                public void run() {
                    loaded = fill;
                    unitId = adUnitId;
                    if (listener == null) return;
                    if (fill) {
                        listener.onRewardedVideoAdLoaded();
                    } else {
                        listener.onRewardedVideoAdFailedToLoad(1);
                    }
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        /** Plays the loaded ad once: opened, started, rewarded(unit id, 1), closed. */
        @Override
        public void show() {
            if (!loaded) return;
            loaded = false;
            final RewardedVideoAdListener l = listener;
            final String type = unitId;
            post(new Runnable() {
                @Override
                public void run() {
                    if (l == null) return;
                    // All callbacks fire at once in one posted task, with nothing shown. The real
                    // SDK plays a video and reports close only after the user dismisses it. Its
                    // reward type and amount come from the ad unit's settings, not from the unit
                    // id and a fixed 1.
                    l.onRewardedVideoAdOpened();
                    l.onRewardedVideoStarted();
                    l.onRewarded(new RewardItem() {
                        @Override
                        public String getType() {
                            return type;
                        }

                        @Override
                        public int getAmount() {
                            return 1;
                        }
                    });
                    l.onRewardedVideoAdClosed();
                }
            });
        }

        @Override
        public void destroy(Context context) {
            loaded = false;
            listener = null;
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

// Stand-in for Facebook Audience Network's RewardedVideoAd class, written for this project; not the vendor's code.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardedVideoAd implements Ad {

    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Posts onAdLoaded, or onError(1001 "No fill") for an empty placement id. */
    public void loadAd() {
        final boolean fill = !TextUtils.isEmpty(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                loaded = fill;
                if (listener == null) return;
                if (fill) {
                    listener.onAdLoaded(RewardedVideoAd.this);
                } else {
                    listener.onError(RewardedVideoAd.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    /** Not called in the visible tree; expected by the own FacebookAdWrapper. */
    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    /**
     * Plays the loaded ad once: onLoggingImpression, onRewardedVideoCompleted,
     * onRewardedVideoClosed. Returns false when nothing is loaded.
     */
    public boolean show() {
        if (!isAdLoaded()) return false;
        loaded = false;
        final RewardedVideoAdListener l = listener;
        // onAdClicked never fires in this stub, unlike Facebook, which calls it when the user taps
        // the ad.
        post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                l.onLoggingImpression(RewardedVideoAd.this);
                l.onRewardedVideoCompleted();
                l.onRewardedVideoClosed();
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

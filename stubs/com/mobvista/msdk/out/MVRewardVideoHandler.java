// Stand-in for Mobvista SDK's com.mobvista.msdk.out.MVRewardVideoHandler, written for this project
// from its call sites; it is not the vendor's code.
package com.mobvista.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Rewarded video for one unit id; a loaded video can be shown once. */
public class MVRewardVideoHandler {

    private static final float REWARD_AMOUNT = 1f;

    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MVRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public synchronized void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /** Posts onVideoLoadSuccess(unitId), or onVideoLoadFail before init or without a unit id. */
    public void load() {
        final boolean initialized = MobVistaSDKFactory.getMobVistaSDK().isInitialized();
        post(() -> {
            RewardVideoListener l;
            boolean fill = initialized && !TextUtils.isEmpty(unitId);
            synchronized (this) {
                ready = fill;
                l = listener;
            }
            if (l == null) return;
            if (fill) {
                l.onVideoLoadSuccess(unitId);
            } else if (!initialized) {
                l.onVideoLoadFail("MobVista SDK not initialised, unit " + unitId);
            } else {
                l.onVideoLoadFail("empty unit id");
            }
        });
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        showVideo(rewardId);
    }

    /**
     * Ignores userId, which the real SDK uses for server-side rewards.
     */
    public void show(String rewardId, String userId) {
        showVideo(rewardId);
    }

    private synchronized void showVideo(final String rewardId) {
        final RewardVideoListener l = listener;
        final boolean wasReady = ready;
        ready = false;
        post(() -> {
            if (l == null) return;
            if (!wasReady) {
                l.onShowFail("no video ready for unit " + unitId);
                return;
            }
            l.onAdShow();
            // Always a completed view worth 1, unlike the real SDK, which reports skips.
            l.onAdClose(true, rewardId, REWARD_AMOUNT);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

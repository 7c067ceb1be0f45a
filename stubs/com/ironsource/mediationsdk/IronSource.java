// Stand-in for IronSource SDK's com.ironsource.mediationsdk.IronSource, written for this project
// from its call sites; it is not the vendor's code.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;

/**
 * Process-wide facade. Every callback is posted to the main looper, never run inside the call
 * that triggered it.
 */
public final class IronSource {

    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static final int ERROR_NOT_INITIALIZED = 508;
    private static final int ERROR_NO_ADS_TO_SHOW = 509;

    private static boolean initCalled;
    private static String appKey;
    private static final EnumSet<AD_UNIT> units = EnumSet.noneOf(AD_UNIT.class);

    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    private static RewardedVideoListener rewardedListener;
    private static boolean rewardedAvailable;
    /** Counts the ads handed out, so each placement name is distinct. */
    private static int adIndex;

    private IronSource() {
    }

    public static synchronized void init(Activity act, String key, AD_UNIT... adUnits) {
        initCalled = true;
        appKey = key;
        units.clear();
        if (adUnits != null) {
            for (AD_UNIT u : adUnits) {
                if (u != null) units.add(u);
            }
        }
        announceRewardedAvailability();
    }

    public static synchronized void onResume(Activity act) {
        // Nothing is resumed in the stand-in.
    }

    public static synchronized void onPause(Activity act) {
        // Nothing is paused in the stand-in.
    }

    public static synchronized void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static synchronized void loadInterstitial() {
        final InterstitialListener l = interstitialListener;
        final boolean fill = isUnitInitialized(AD_UNIT.INTERSTITIAL);
        post(() -> {
            synchronized (IronSource.class) {
                interstitialReady = fill;
            }
            if (l == null) return;
            if (fill) {
                l.onInterstitialAdReady();
            } else {
                l.onInterstitialAdLoadFailed(new IronSourceError(ERROR_NOT_INITIALIZED,
                        "Interstitial not initialised (app key '" + appKey + "')"));
            }
        });
    }

    public static synchronized void showInterstitial() {
        final InterstitialListener l = interstitialListener;
        if (!interstitialReady) {
            post(() -> {
                if (l != null) {
                    l.onInterstitialAdShowFailed(new IronSourceError(ERROR_NO_ADS_TO_SHOW,
                            "No interstitial ready to show"));
                }
            });
            return;
        }
        interstitialReady = false;
        // Opened, show-succeeded and closed all fire in one posted task, with nothing displayed.
        // The IronSource SDK shows a full-screen ad and reports close only when the user dismisses
        // it.
        post(() -> {
            if (l == null) return;
            l.onInterstitialAdOpened();
            l.onInterstitialAdShowSucceeded();
            l.onInterstitialAdClosed();
        });
    }

    public static synchronized void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedListener = listener;
        announceRewardedAvailability();
    }

    public static synchronized boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    public static synchronized void showRewardedVideo() {
        final RewardedVideoListener l = rewardedListener;
        if (!rewardedAvailable) {
            post(() -> {
                if (l != null) {
                    l.onRewardedVideoAdShowFailed(new IronSourceError(ERROR_NO_ADS_TO_SHOW,
                            "No rewarded video available"));
                }
            });
            return;
        }
        rewardedAvailable = false;
        final int index = ++adIndex;
        // The placement is made up here from the app key and a counter, with a fixed reward. The
        // IronSource SDK takes placements and rewards from its server-side configuration.
        final Placement placement = new Placement(index, appKey + "_rewarded_" + index, "Virtual Item", 1);
        post(() -> {
            if (l == null) return;
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoAdStarted();
            l.onRewardedVideoAdEnded();
            l.onRewardedVideoAdRewarded(placement);
            l.onRewardedVideoAdClosed();
        });
        // The next rewarded video becomes available after the shown one has closed.
        announceRewardedAvailability();
    }

    /** Posts the rewarded availability once both init and a listener are present. */
    private static void announceRewardedAvailability() {
        if (!initCalled || rewardedListener == null) return;
        final boolean available = isUnitInitialized(AD_UNIT.REWARDED_VIDEO);
        post(() -> {
            RewardedVideoListener l;
            synchronized (IronSource.class) {
                rewardedAvailable = available;
                l = rewardedListener;
            }
            if (l != null) l.onRewardedVideoAvailabilityChanged(available);
        });
    }

    private static boolean isUnitInitialized(AD_UNIT unit) {
        return initCalled && !TextUtils.isEmpty(appKey) && units.contains(unit);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

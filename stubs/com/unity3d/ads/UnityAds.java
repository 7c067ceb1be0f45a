// Stand-in for Unity Ads SDK's com.unity3d.ads.UnityAds, written for this project from its call
// sites; it is not the vendor's code.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Process-wide facade. Known placements are the default "" plus every id seen through
 * {@link #isReady(String)} or {@link #show(Activity, String)}.
 * Once initialised with a non-empty game id, each known placement gets an onUnityAdsReady, posted
 * on the main looper. A shown placement is not ready until its next ad is announced, which
 * happens after the finish callback.
 */
public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR }

    private static final String DEFAULT_PLACEMENT = "";

    private static boolean initialized;
    private static IUnityAdsListener listener;
    private static final Set<String> knownPlacements = new LinkedHashSet<>();
    private static final Set<String> readyPlacements = new HashSet<>();

    static {
        knownPlacements.add(DEFAULT_PLACEMENT);
    }

    private UnityAds() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Keeps the listener. With a non-empty game id the SDK becomes initialised and announces every
     * known placement; otherwise it posts onUnityAdsError(INITIALIZE_FAILED, ..).
     */
    public static synchronized void initialize(Activity act, String id, IUnityAdsListener l) {
        listener = l;
        if (TextUtils.isEmpty(id)) {
            final IUnityAdsListener target = l;
            post(() -> {
                if (target != null) {
                    target.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Unity Ads game id is empty");
                }
            });
            return;
        }
        initialized = true;
        for (String p : new ArrayList<>(knownPlacements)) {
            announceReady(p);
        }
    }

    public static boolean isReady() {
        return isReady(DEFAULT_PLACEMENT);
    }

    public static synchronized boolean isReady(String placementId) {
        String p = placementId == null ? DEFAULT_PLACEMENT : placementId;
        learn(p);
        return initialized && readyPlacements.contains(p);
    }

    public static void show(Activity act) {
        show(act, DEFAULT_PLACEMENT);
    }

    /** Posts onUnityAdsStart then onUnityAdsFinish(COMPLETED); an error when nothing is ready. */
    public static synchronized void show(Activity act, final String placementId) {
        final String p = placementId == null ? DEFAULT_PLACEMENT : placementId;
        final IUnityAdsListener l = listener;
        if (!initialized) {
            post(() -> {
                if (l != null) l.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "Unity Ads is not initialised");
            });
            return;
        }
        learn(p);
        if (!readyPlacements.remove(p)) {
            post(() -> {
                if (l != null) l.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement '" + p + "' is not ready");
            });
            return;
        }
        post(() -> {
            if (l == null) return;
            l.onUnityAdsStart(p);
            // Always COMPLETED here; the real SDK reports SKIPPED when the viewer skips and ERROR
            // when playback fails.
            l.onUnityAdsFinish(p, FinishState.COMPLETED);
        });
        // The next ad for this placement becomes ready after the finish callback.
        announceReady(p);
    }

    /** Adds a new placement; if the SDK is already initialised it is announced. */
    private static void learn(String p) {
        if (knownPlacements.add(p) && initialized) {
            announceReady(p);
        }
    }

    private static void announceReady(final String p) {
        post(() -> {
            IUnityAdsListener l;
            synchronized (UnityAds.class) {
                if (!initialized) return;
                readyPlacements.add(p);
                l = listener;
            }
            if (l != null) l.onUnityAdsReady(p);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

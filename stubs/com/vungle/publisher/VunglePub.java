// Stand-in for Vungle SDK's com.vungle.publisher.VunglePub, written for this project from its call
// sites; it is not the vendor's code.
package com.vungle.publisher;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide facade. Every callback is posted to the main looper and goes to all registered
 * event listeners (kept as a set, so adding the same one again has no effect).
 */
public class VunglePub {

    public static final String VERSION = "VungleDroid/5.3.2";

    private static final VunglePub INSTANCE = new VunglePub();

    private boolean initialized;
    private final Set<String> placements = new HashSet<>();
    private final Set<String> playable = new HashSet<>();
    private final Set<VungleAdEventListener> eventListeners = new LinkedHashSet<>();

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /** Posts onSuccess when the app id and every placement id are non-empty, else onFailure. */
    public void init(Activity act, final String id, String[] placementIds, final VungleInitListener listener) {
        final List<String> ids = placementIds == null ? new ArrayList<>() : Arrays.asList(placementIds.clone());
        boolean valid = !TextUtils.isEmpty(id) && !ids.isEmpty();
        for (String p : ids) {
            if (TextUtils.isEmpty(p)) valid = false;
        }
        final boolean ok = valid;
        post(() -> {
            synchronized (this) {
                if (ok) {
                    placements.clear();
                    placements.addAll(ids);
                    initialized = true;
                }
            }
            if (listener == null) return;
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFailure(new IllegalArgumentException(
                        "Vungle init needs an app id and non-empty placement ids, got '" + id + "' " + ids));
            }
        });
    }

    public synchronized void addEventListeners(VungleAdEventListener... listeners) {
        if (listeners == null) return;
        for (VungleAdEventListener l : listeners) {
            if (l != null) eventListeners.add(l);
        }
    }

    /** Posts onAdAvailabilityUpdate(placement, placement is one of the init placements). */
    public void loadAd(final String placementId) {
        post(() -> {
            boolean available;
            List<VungleAdEventListener> targets;
            synchronized (this) {
                available = initialized && placementId != null && placements.contains(placementId);
                if (available) playable.add(placementId);
                targets = new ArrayList<>(eventListeners);
            }
            for (VungleAdEventListener l : targets) {
                l.onAdAvailabilityUpdate(placementId, available);
            }
        });
    }

    public synchronized boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    /**
     * Posts onAdStart then onAdEnd(placement, true, false) and consumes the ad; onUnableToPlayAd
     * when nothing is playable.
     */
    public synchronized void playAd(final String placementId, AdConfig config) {
        final boolean wasPlayable = playable.remove(placementId);
        final List<VungleAdEventListener> targets = new ArrayList<>(eventListeners);
        post(() -> {
            for (VungleAdEventListener l : targets) {
                if (wasPlayable) {
                    l.onAdStart(placementId);
                } else {
                    l.onUnableToPlayAd(placementId, "No ad is playable for placement " + placementId);
                }
            }
            if (!wasPlayable) return;
            for (VungleAdEventListener l : targets) {
                // Always a successful view with no click here; the real SDK reports incomplete
                // views and call-to-action clicks.
                l.onAdEnd(placementId, true, false);
            }
        });
    }

    public void onResume() {
        // Nothing to resume in the stand-in.
    }

    public void onPause() {
        // Nothing to pause in the stand-in.
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

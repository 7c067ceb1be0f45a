// Stand-in for Mobvista SDK's com.mobvista.msdk.interstitialvideo.out.MVInterstitialVideoHandler,
// written for this project from its call sites; it is not the vendor's code.
package com.mobvista.msdk.interstitialvideo.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Interstitial video for one unit; a loaded video can be shown once. */
public class MVInterstitialVideoHandler {

    private static final Pattern UNIT_ID = Pattern.compile("unit_id=([^,}]*)");

    private final Activity activity;
    private final String unitId;
    private InterstitialVideoListenr listener;
    private boolean ready;

    /**
     * @param unit a plain unit id or a map's toString() form such as "{unit_id=c}"
     */
    public MVInterstitialVideoHandler(Activity activity, String unit) {
        this.activity = activity;
        this.unitId = parseUnitId(unit);
    }

    public synchronized void setRewardVideoListener(InterstitialVideoListenr listener) {
        this.listener = listener;
    }

    /** Posts onVideoLoadSuccess(unitId), or onVideoLoadFail before init or without a unit id. */
    public void load() {
        final boolean initialized = MobVistaSDKFactory.getMobVistaSDK().isInitialized();
        post(() -> {
            InterstitialVideoListenr l;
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

    public synchronized void show() {
        final InterstitialVideoListenr l = listener;
        final boolean wasReady = ready;
        ready = false;
        post(() -> {
            if (l == null) return;
            if (!wasReady) {
                l.onShowFail("no video ready for unit " + unitId);
                return;
            }
            l.onAdShow();
            l.onAdClose(true);
        });
    }

    private static String parseUnitId(String unit) {
        if (unit == null) return "";
        String id = unit;
        Matcher m = UNIT_ID.matcher(unit);
        if (m.find()) id = m.group(1).trim();
        // A map holding a null unit id prints it as "null".
        return "null".equals(id) ? "" : id;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

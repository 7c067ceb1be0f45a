// Stand-in for Adxmi's AdxmiInterstitial class, written for this project; not the vendor's code.
package com.adxmi.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdxmiInterstitial {

    private final String placementId;
    private AdxmiInterstitialListener listener;
    private boolean ready;

    public AdxmiInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(AdxmiInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean fill = !TextUtils.isEmpty(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                ready = fill;
                if (listener == null) return;
                if (fill) {
                    listener.onLoadSuccess(AdxmiInterstitial.this);
                } else {
                    listener.onLoadFail(AdxmiInterstitial.this, new AdError(1, "empty placement id"));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the loaded ad once: onShowSuccess, then onClose. */
    public void show() {
        if (!ready) return;
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onShowSuccess(AdxmiInterstitial.this);
                listener.onClose(AdxmiInterstitial.this);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

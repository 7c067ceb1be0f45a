// Stand-in for Google Mobile Ads's InterstitialAd class, written for this project; not the vendor's code.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Posts onAdLoaded, or onAdFailedToLoad(1) for an empty unit id. */
    public void loadAd(AdRequest request) {
        // An empty unit id gives onAdFailedToLoad(1) here; the real InterstitialAd throws
        // IllegalStateException.
        final boolean fill = !TextUtils.isEmpty(adUnitId) && request != null;
        post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (adListener == null) return;
                if (fill) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(1);
                }
            }
        });
    }

    /** Shows the loaded ad once: onAdOpened, then onAdClosed. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        final AdListener l = adListener;
        post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                l.onAdOpened();
                l.onAdClosed();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

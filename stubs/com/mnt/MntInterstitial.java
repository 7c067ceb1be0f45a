// Stand-in for Batmobi SDK's com.mnt.MntInterstitial, written for this project from its call
// sites; it is not the vendor's code.
package com.mnt;

import android.os.Handler;
import android.os.Looper;

/** A loaded interstitial; it can be shown once. */
public class MntInterstitial {

    private final Ad ad;
    private final IAdListener listener;
    private boolean consumed;

    MntInterstitial(Ad ad, IAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    /** Posts onAdShowed then onAdClosed; later calls, or calls after onDestory, do nothing. */
    public synchronized void show() {
        if (consumed) return;
        consumed = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdShowed();
            listener.onAdClosed();
        });
    }

    public synchronized void onDestory() {
        consumed = true;
    }

    @Override
    public String toString() {
        return "MntInterstitial " + ad;
    }
}

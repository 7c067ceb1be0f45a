// Stand-in for Tapjoy SDK's com.tapjoy.Tapjoy, written for this project from its call sites; it is
// not the vendor's code.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;

public final class Tapjoy {

    private static boolean connected;

    private Tapjoy() {
    }

    public static synchronized boolean isConnected() {
        return connected;
    }

    /**
     * Empty body here; the real SDK keeps this activity for showing content.
     */
    public static synchronized void setActivity(Activity act) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    /** Posts onConnectSuccess (and becomes connected) for a non-empty key, else onConnectFailure. */
    public static void connect(Context context, final String key, Hashtable<String, ?> flags,
                               final TJConnectListener listener) {
        post(() -> {
            boolean ok = !TextUtils.isEmpty(key);
            synchronized (Tapjoy.class) {
                if (ok) {
                    connected = true;
                }
            }
            if (listener == null) return;
            if (ok) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

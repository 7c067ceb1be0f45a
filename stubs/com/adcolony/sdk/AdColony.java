// Stand-in for AdColony's AdColony class, written for this project; not the vendor's code.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdColony {

    private static Activity activity;
    private static String appId;
    private static final List<String> zones = new ArrayList<>();
    private static boolean configured;
    private static AdColonyRewardListener rewardListener;
    private static int requestCount;

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        AdColony.activity = activity;
        AdColony.appId = appId;
        zones.clear();
        boolean ok = !TextUtils.isEmpty(appId) && zoneIds != null && zoneIds.length > 0;
        if (zoneIds != null) {
            for (String zone : zoneIds) {
                if (TextUtils.isEmpty(zone)) {
                    ok = false;
                }
            }
            zones.addAll(Arrays.asList(zoneIds));
        }
        configured = ok;
        return ok;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        final int index = ++requestCount;
        // Fill here needs only a configured zone; AdColony's ad server can leave even a valid zone
        // unfilled.
        final boolean fill = isKnownZone(zoneId);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (fill) {
                    listener.onRequestFilled(new AdColonyInterstitial(zoneId, index, listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone(zoneId));
                }
            }
        });
    }

    public static void requestNativeAdView(final String zoneId, final AdColonyNativeAdViewListener listener,
                                           final AdColonyAdSize size) {
        final int index = ++requestCount;
        final Activity host = activity;
        final boolean fill = isKnownZone(zoneId) && host != null && size != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (fill) {
                    listener.onRequestFilled(new AdColonyNativeAdView(host, zoneId, size, index, listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone(zoneId));
                }
            }
        });
    }

    private static boolean isKnownZone(String zoneId) {
        return configured && !TextUtils.isEmpty(zoneId) && zones.contains(zoneId);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

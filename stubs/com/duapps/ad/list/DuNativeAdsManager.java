// Stand-in for the DU Ad Network SDK's com.duapps.ad.list.DuNativeAdsManager, written for this
// project from its call sites; it is not the vendor's code.
package com.duapps.ad.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads up to {@code count} ads for its sid. The ad server is this machine: the system property
 * {@code stubs.adHost} is a base address, and ad i's video is {@code <base>/<sid>/<i>.mp4}.
 * Without the property the answer is no fill.
 */
public class DuNativeAdsManager {

    private final int sid;
    private final int count;
    private volatile AdListArrivalListener listener;

    public DuNativeAdsManager(Context context, int sid, int count) {
        this.sid = sid;
        this.count = count;
    }

    public void setListener(AdListArrivalListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main looper, to the listener set at that time. */
    public void load() {
        final String base = System.getProperty("stubs.adHost");
        final List<DuNativeAd> ads = new ArrayList<>();
        for (int i = 0; base != null && i < count; i++) {
            ads.add(new DuNativeAd(base + "/" + sid + "/" + i + ".mp4"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListArrivalListener current = listener;
                if (current == null) {
                    return;
                }
                if (ads.isEmpty()) {
                    current.onAdError(AdError.NO_FILL);
                } else {
                    current.onAdListArrived(ads);
                }
            }
        });
    }
}

// Stand-in for AppLovin's AppLovinAdService class, written for this project; not the vendor's code.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AppLovinAdService {

    private int loadCount;

    AppLovinAdService() {
    }

    /** Posts adReceived with a new ad for the zone, or failedToReceiveAd(204) for an empty zone. */
    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        final int index = ++loadCount;
        final boolean fill = !TextUtils.isEmpty(zoneId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (fill) {
                    listener.adReceived(new ZoneAd(zoneId, index));
                } else {
                    listener.failedToReceiveAd(204);
                }
            }
        });
    }

    private static final class ZoneAd implements AppLovinAd {
        private final String zoneId;
        private final int index;

        ZoneAd(String zoneId, int index) {
            this.zoneId = zoneId;
            this.index = index;
        }

        @Override
        public String toString() {
            return "ad " + zoneId + " #" + index;
        }
    }
}

// Stand-in for AppLovin's AppLovinNativeAdService class, written for this project; not the vendor's code.
package com.applovin.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {

    private final String appId;
    private int adCount;

    /** Built by AppLovinSdk; the app's package name stands in for a unit id in the ad texts. */
    public AppLovinNativeAdService(Context context) {
        this.appId = context.getPackageName();
    }

    /** Posts a list of {@code count} indexed ads, or onNativeAdsFailedToLoad(204) when count < 1. */
    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        final List<AppLovinNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeAd(appId, ++adCount));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (ads.isEmpty()) {
                    listener.onNativeAdsFailedToLoad(204);
                } else {
                    listener.onNativeAdsLoaded(ads);
                }
            }
        });
    }

    /** Posts images-precached, then video-precached. */
    public void precacheResources(final AppLovinNativeAd ad, final AppLovinNativeAdPrecacheListener listener) {
        // Always succeeds here; AppLovin downloads the files and can report a precaching failure.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onNativeAdImagesPrecached(ad);
                listener.onNativeAdVideoPreceached(ad);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static final class NativeAd implements AppLovinNativeAd {
        private final String id;
        private final int index;

        NativeAd(String id, int index) {
            this.id = id;
            this.index = index;
        }

        @Override
        public String getTitle() {
            return "title " + id + " #" + index;
        }

        @Override
        public String getDescriptionText() {
            return "description " + id + " #" + index;
        }

        @Override
        public String getCtaText() {
            return "open #" + index;
        }

        @Override
        public String getIconUrl() {
            String host = System.getProperty("stubs.adHost"); // a base address on this machine; unset: no link ("", as callers parse it)
            return host == null ? "" : host + "/" + id + "/icon/" + index + ".png";
        }

        @Override
        public String getImageUrl() {
            String host = System.getProperty("stubs.adHost"); // as in getIconUrl
            return host == null ? "" : host + "/" + id + "/image/" + index + ".png";
        }

        /** Nothing is opened in the stand-in. */
        @Override
        public void launchClickTarget(Context context) {
        }
    }
}

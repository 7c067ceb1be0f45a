// Stand-in for Batmobi SDK's com.mnt.MntLib, written for this project from its call sites; it is
// not the vendor's code.
package com.mnt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the init settings and answers each load later on the main looper.
 */
public final class MntLib {

    static final int ERROR_NOT_INITIALIZED = 1001;
    static final int ERROR_EMPTY_UNIT_ID = 1002;
    static final int ERROR_UNKNOWN_AD_TYPE = 1003;

    private static Context appContext;
    private static String appKey;
    private static MntAdConfig config;

    private MntLib() {
    }

    public static synchronized void init(Context context, String key, MntAdConfig adConfig) {
        appContext = context;
        appKey = key;
        config = adConfig;
    }

    public static void load(final MntBuild build) {
        final boolean initialized;
        final int adsNum;
        final String[] configCreatives;
        synchronized (MntLib.class) {
            initialized = !TextUtils.isEmpty(appKey);
            adsNum = config != null ? config.adsNum : 1;
            configCreatives = config != null ? config.creatives : new String[0];
        }
        new Handler(Looper.getMainLooper()).post(() -> deliver(build, initialized, adsNum, configCreatives));
    }

    /**
     * Builds the ads locally from the unit id with no network request, whereas the Batmobi SDK
     * fetches them from its servers.
     */
    private static void deliver(MntBuild build, boolean initialized, int adsNum, String[] configCreatives) {
        IAdListener listener = build.listener;
        if (listener == null) return;
        if (!initialized) {
            listener.onAdError(new AdError(ERROR_NOT_INITIALIZED));
            return;
        }
        if (TextUtils.isEmpty(build.unitId)) {
            listener.onAdError(new AdError(ERROR_EMPTY_UNIT_ID));
            return;
        }
        String[] creatives = build.creatives.length > 0 ? build.creatives : configCreatives;
        Context context = build.context != null ? build.context : appContext;
        int type = build.adType;
        if (type == MntAdType.NATIVE.getType()) {
            List<Ad> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adsNum); i++) {
                ads.add(new Ad(build.unitId, i, creatives));
            }
            listener.onAdLoadFinish(new MntNative(ads, listener));
        } else if (type == MntAdType.Banner.BANNER_320X50.getType()) {
            listener.onAdLoadFinish(new MntBanner(context, new Ad(build.unitId, 0, creatives), listener));
        } else if (type == MntAdType.INTERSTITIAL_320X480.getType()) {
            listener.onAdLoadFinish(new MntInterstitial(new Ad(build.unitId, 0, creatives), listener));
        } else {
            listener.onAdError(new AdError(ERROR_UNKNOWN_AD_TYPE));
        }
    }
}

// Stand-in for AppLovin's AppLovinSdk class, written for this project; not the vendor's code.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

/**
 * initializeSdk here only creates the singleton and reads nothing, unlike the AppLovin SDK, where
 * it starts the SDK's own initialization.
 */
public class AppLovinSdk {

    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinAdService adService = new AppLovinAdService();
    private AppLovinNativeAdService nativeAdService;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public synchronized AppLovinNativeAdService getNativeAdService() {
        if (nativeAdService == null) {
            nativeAdService = new AppLovinNativeAdService(context);
        }
        return nativeAdService;
    }
}

/*
 * On application start, stores the application in a shared context and initializes each ad SDK
 * that the checker reports as enabled, logging each one first. It then initializes the data agent
 * from that same context.
 */
package com.kg.utils;

import com.kg.utils.data.DataAgent;

import ad.adapter.AdLogger;
import ad.adapter.AdSdkChecker;
import ad.adapter.AdxmiSdkInitializer;
import ad.adapter.AppContext;
import ad.adapter.BatmobiSdkInitializer;
import ad.adapter.DuAdsSdkInitializer;
import ad.adapter.HeyzapSdkInitializer;
import ad.adapter.MobvistaSdkInitializer;

public class BaseApplication extends com.kg.utils.plugin.BaseApplication {

    private static void initAdSdks(com.kg.utils.plugin.BaseApplication application) {
        // Set before any SDK init and before DataAgent reads it back, so every initializer sees
        // the application.
        AppContext.application = application;
        if (AdSdkChecker.isEnabled("mobvista")) {
            AdLogger.log("BaseApplication", "initAd", "mobvista", null, null, "mobvista init from application");
            MobvistaSdkInitializer.init();
        }

        if (AdSdkChecker.isEnabled("duapps")) {
            AdLogger.log("BaseApplication", "initAd", "duapps", null, null, "duapps init from application");
            DuAdsSdkInitializer.init();
        }

        if (AdSdkChecker.isEnabled("adxmi")) {
            AdLogger.log("BaseApplication", "initAd", "adxmi", null, null, "youmi init from application");
            AdxmiSdkInitializer.init();
        }

        if (AdSdkChecker.isEnabled("batmobi")) {
            AdLogger.log("BaseApplication", "initAd", "batmobi", null, null, "Batmobi init from application");
            BatmobiSdkInitializer.init();
        }

        if (AdSdkChecker.isEnabled("heyzap")) {
            AdLogger.log("BaseApplication", "initAd", "heyzap", null, null, "Heyzap init from application");
            HeyzapSdkInitializer.init();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the parent's onCreate, and ad SDK setup comes before DataAgent
        // initialization.
        initAdSdks(this);
        DataAgent.initInApplication(AppContext.application);
    }
}

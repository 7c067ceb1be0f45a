package com.kg.utils.plugin;

import android.app.Application;
import android.content.pm.PackageManager;

import ad.adapter.AdLogger;
import ad.adapter.AppContext;

/**
 * Sets the process-wide context and the manifest meta-data config before the app's own start-up
 * code runs, so the SDK initializers read a non-null AppContext.context.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        // super first, then the shared state, before any later start-up code uses it.
        super.onCreate();
        // The application context lives as long as the process, so holding it statically keeps no
        // activity alive.
        AppContext.context = getApplicationContext();
        try {
            // metaData is null when the manifest declares none. On failure, config keeps its
            // earlier value and the error is only logged.
            AppContext.config = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            AdLogger.error("BaseApplication meta-data not read: " + e);
        }
    }
}

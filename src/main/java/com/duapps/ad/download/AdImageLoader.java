/*
 * Lazily creates one loader per process and keeps its config; init calls after the first only log
 * a warning, so later configs never take effect.
 */
package com.duapps.ad.download;

import android.util.Log;

/**
 * The image loader singleton; it keeps the first configuration it is given.
 */
public final class AdImageLoader {
    /**
     * Volatile so the double-checked null test never sees a half-built instance from another
     * thread.
     */
    private static volatile AdImageLoader instance;
    private AdImageLoaderConfig config;

    public static AdImageLoader getInstance() {
        if (instance == null) {
            synchronized (AdImageLoader.class) {
                if (instance == null) {
                    instance = new AdImageLoader();
                }
            }
        }
        return instance;
    }

    public synchronized void init(AdImageLoaderConfig config) {
        if (this.config == null) {
            this.config = config;
        } else {
            Log.w("AdImageLoader", "already initialized, the new config is ignored");
        }
    }
}

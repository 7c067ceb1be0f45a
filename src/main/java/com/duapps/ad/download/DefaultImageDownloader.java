package com.duapps.ad.download;

import android.content.Context;

/**
 * Opens the streams of image uris.
 */
public class DefaultImageDownloader {
    protected final Context context;

    public DefaultImageDownloader(Context context) {
        // Only the application context is kept, so no Activity is held alive.
        this.context = context.getApplicationContext();
    }
}

package com.duapps.ad.download;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * One downloadable video ad: originUrl is fetched into the disk cache, where cacheKey finds the
 * file once state is DOWNLOADED.
 */
public class VideoAdData {
    public State state;
    public String cacheKey;
    public String originUrl;

    public enum State {
        DOWNLOADED
    }

    /**
     * The form handed to VideoFullScreenActivity as the "adData" extra.
     */
    public final Parcelable toParcelable() {
        // Only cacheKey and originUrl are passed on; state is left out. The activity reads
        // cacheKey to find the file.
        Bundle bundle = new Bundle();
        bundle.putString("cacheKey", cacheKey);
        bundle.putString("originUrl", originUrl);
        return bundle;
    }
}

package com.duapps.ad.video;

import android.content.Context;

/**
 * A video ad placement: load it, and play once the listener heard onAdPlayable.
 */
public interface DuVideoAd {
    void load();

    /**
     * The class comment ties this to onAdPlayable; check it before calling playAd.
     */
    boolean isAdPlayable();

    void playAd(Context context);

    void addListener(DuVideoAdListener listener);

    void setListener(DuVideoAdListener listener);

    void removeListener(DuVideoAdListener listener);

    void clearListener();
}

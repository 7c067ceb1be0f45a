package com.duapps.ad.video;

import com.duapps.ad.AdError;

/**
 * Events of a DuVideoAd, called on the main thread.
 */
public interface DuVideoAdListener {
    void onAdStart();

    /**
     * result tells whether the video completed and whether it was clicked.
     */
    void onAdEnd(AdResult result);

    void onAdError(AdError error);

    void onAdPlayable();
}

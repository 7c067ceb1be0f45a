package com.kg.utils.ads.common;

import android.content.res.Resources;

/**
 * Screen density used to turn the ad layouts' dp sizes into pixels.
 */
public class AdSize {
    /**
     * Read once when the class loads, from the system resources rather than an activity's.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;
}

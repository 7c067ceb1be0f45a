package ad.adapter;

import android.app.Activity;

/**
 * The current foreground Activity, kept by AppLifecycle; null while none is resumed.
 */
public class ActivityHolder {
    /**
     * Set on resume and cleared only when that same activity pauses or is destroyed.
     */
    public static Activity activity;
}

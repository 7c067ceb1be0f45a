// Stand-in for Inneractive (Fyber)'s InneractiveAdManager class, written for this project; not the vendor's code.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.text.TextUtils;

public class InneractiveAdManager {

    private static boolean initialized;

    public static boolean wasInitialized() {
        return initialized;
    }

    /** Initialised only with a context and a non-empty app id. */
    public static void initialize(Context context, String appId) {
        initialized = context != null && !TextUtils.isEmpty(appId);
    }

    /**
     * The level is ignored in this stub, unlike Inneractive, which sets its log level.
     */
    public static void setLogLevel(int level) {
    }
}

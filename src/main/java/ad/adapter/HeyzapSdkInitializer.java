package ad.adapter;

import android.text.TextUtils;

/**
 * The Heyzap SDK is not part of the app, so this only logs the publisher id configured as
 * "heyzapPublisherId".
 */
public class HeyzapSdkInitializer {
    /**
     * Logs only and makes no SDK call, so a missing or empty id changes nothing but the log line.
     */
    public static void init() {
        String publisherId = null;
        if (AppContext.config != null) {
            publisherId = AppContext.config.getString("heyzapPublisherId");
        }
        if (!TextUtils.isEmpty(publisherId)) {
            AdLogger.log("HeyzapSDK", "initAd", "heyzap", null, null, "heyzapPublisherId = " + publisherId);
        } else {
            AdLogger.log("HeyzapSDK", "initAd", "heyzap", null, null, "heyzapPublisherId is null");
        }
    }
}

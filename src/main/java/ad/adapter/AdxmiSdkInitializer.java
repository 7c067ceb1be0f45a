package ad.adapter;

import android.text.TextUtils;

/**
 * Adxmi needs no start-up call (its ads load by placement id), so this only logs the app id
 * configured as "adxmiAppId".
 */
public class AdxmiSdkInitializer {
    public static void init() {
        String appId = null;
        // config is null when the manifest has no meta-data; that case is logged like a missing
        // id.
        if (AppContext.config != null) {
            appId = AppContext.config.getString("adxmiAppId");
        }
        if (!TextUtils.isEmpty(appId)) {
            AdLogger.log("AdxmiSDK", "initAd", "adxmi", null, null, "adxmiAppId = " + appId);
        } else {
            AdLogger.log("AdxmiSDK", "initAd", "adxmi", null, null, "adxmiAppId is null");
        }
    }
}

/*
 * Reads the DU pid json from the app config and, when it is non-empty, initialises the DU video
 * SDK with it. The value is logged before the check, so a missing one shows as null.
 */
package ad.adapter;

import android.text.TextUtils;

import com.duapps.ad.download.VideoSdk;
import com.kg.utils.ads.model.AdData;

/**
 * Initialises the DU video SDK only when the pid json (config "duappsPidJson") is present.
 */
public class DuAdsSdkInitializer {
    public static void init() {
        try {
            String pidJson = null;
            if (AppContext.config != null) {
                pidJson = AppContext.config.getString("duappsPidJson");
            }
            AdLogger.log("DuAdsSDK", "initAd", "duapps", null, null, "duappsPidJson = " + pidJson);
            if (!TextUtils.isEmpty(pidJson)) {
                VideoSdk.init(AppContext.context, pidJson);
                AdLogger.log("DuAdsSDK", "onAdInit", "duapps", null, null, "init ad");
            }
        } catch (Exception e) {
            // Any Exception from reading config, logging or init is reported to the shared ad
            // listener instead of escaping.
            AdEventDispatcher.listener.onAdError(new AdData("duapps", "pid_json"), "duapps sdk not found,if not use duapps, please ignore!", e);
        }
    }
}

/*
 * Configures the AdColony SDK from the adcolonyAppId and adcolonyZoneId settings and records
 * success in the shared AdTestSettings.adColonyConfigured flag, which the native and video holders
 * check before calling here.
 */
package ad.adapter;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.kg.utils.ads.model.AdData;

public class AdColonyInitializer {
    public static void initialize() {
        String appId = AppContext.settings.getString("adcolonyAppId");
        String zoneId = AppContext.settings.getString("adcolonyZoneId");

        AdLogger.log("AdColonySDK", "initAd",
                "adcolony", null, null,
                "adcolonyAppId = " + appId + ", adcolonyZoneId = " + zoneId);

        // Without both settings the SDK is left unconfigured, so adColonyConfigured stays false and later
        // holders try again.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(zoneId))
            return;

        // The zone setting may list several zones separated by commas, so "z1,z2" becomes two zone
        // ids passed together to configure.
        String[] zoneIds = zoneId.split(",");
        try {
            if (!AdTestSettings.adColonyConfigured) {
                AdLogger.log("AdColonySDK", "initAd",
                        "adcolony", null, null,
                        "init ad");

                // The flag takes configure's result, so a false return leaves it unset and the
                // next call tries again.
                AdTestSettings.adColonyConfigured = AdColony.configure(ActivityHolder.activity, appId, zoneIds);
            }
        } catch (Exception e) {
            AdEventDispatcher.listener.onAdError(new AdData("adcolony", "app_id"),
                    "adcolony sdk not found,if not use adcolony, please ignore!", e);
        }
    }
}

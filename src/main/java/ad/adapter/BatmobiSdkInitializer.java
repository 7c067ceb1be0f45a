/*
 * Starts MntLib once the "batmobi" network is enabled: it asks for three ads per batch, 320x200
 * creatives and a fixed channel. The app key comes from AppContext.config. An empty or missing key
 * only logs and skips init, and an init exception is reported as a missing SDK.
 */
package ad.adapter;

import android.text.TextUtils;

import com.kg.utils.ads.model.AdData;
import com.mnt.Ad;
import com.mnt.MntAdConfig;
import com.mnt.MntLib;

public class BatmobiSdkInitializer {
    public static void init() {
        if (AdSdkChecker.isEnabled("batmobi")) {
            MntAdConfig configuration = new MntAdConfig();
            configuration.setAdsNum(3);
            // 320x200 is also the creative size BatmobiNativeAdapter requests and displays.
            configuration.setCreatives(Ad.AD_CREATIVE_SIZE_320X200);
            configuration.setChannel("200");
            String appKey = null;
            if (AppContext.config != null) {
                appKey = AppContext.config.getString("batmobiAppKey");
            }
            if (!TextUtils.isEmpty(appKey)) {
                try {
                    AdLogger.log("MntSDK", "initAd", "batmobi", null, null, "batmobi start init....，AppKey = " + appKey);
                    MntLib.init(AppContext.context, appKey, configuration);
                } catch (Exception e) {
                    AdEventDispatcher.listener.onAdError(new AdData("batmobi", "APP_KEY"), "batmobi sdk not found,if not use batmobi, please ignore!", e);
                }
            } else {
                AdLogger.log("MntSDK", "initAd", "batmobi", null, null, "batmobiAppKey is null");
            }
        }
    }
}

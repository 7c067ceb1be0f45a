/*
 * Sets the SDK's personal-info consent from PrivacyConfig, then starts the SDK with the app id and
 * key read from AppContext.config. The ids are logged in any case, and init runs only when both
 * are present. Any exception, including the SDK classes being absent, is reported as a missing
 * SDK.
 */
package ad.adapter;

import android.text.TextUtils;

import com.kg.utils.ads.model.AdData;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.Map;

public class MobvistaSdkInitializer {
    public static void init() {
        try {
            MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
            // Consent is applied before init, and even when init is later skipped.
            if (PrivacyConfig.personalInfoAllowed) {
                sdk.setUserPrivateInfoType(AppContext.context, "authority_all_info", 1);
            } else {
                sdk.setUserPrivateInfoType(AppContext.context, "authority_all_info", 0);
            }

            String appId = null;
            String appKey = null;
            if (AppContext.config != null) {
                appId = AppContext.config.getString("mobvistaAppId");
                appKey = AppContext.config.getString("mobvistaAppKey");
            }
            AdLogger.log("MobvistaSDK", "initAd", "mobvista", null, null, "mobvistaAppId =  " + appId + " mobvistaAppKey = " + appKey);
            // Init needs both values; otherwise only the log above records the attempt.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                Map<String, String> map = sdk.getMVConfigurationMap(appId, appKey);
                sdk.init(map, AppContext.context);
                AdLogger.log("MobVistaSDK", "onAdInit", "mobvista", null, null, "init ad");
            }
        } catch (Exception e) {
            AdEventDispatcher.listener.onAdError(new AdData("mobvista", "app_id"), "mobvista sdk not found,if not use mobvista, please ignore!", e);
        }
    }
}

/*
 * Starts the AppLovin SDK when an SDK key is present in the app metadata, after first passing
 * PrivacyConfig's consent flag to the SDK privacy settings. Any exception, including a missing SDK
 * class, is reported to the shared ad event listener as an error and is not rethrown.
 */
package ad.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.kg.utils.ads.model.AdData;

public final class ApplovinInitializer {
    public static void init(Context context) {
        try {
            String sdkKey = DeviceUtils.getMetaValue("applovin.sdk.key");
            AdLogger.log("AppLovinSDK", "initAd", "applovin", null, null,"sdk_key = " + sdkKey);
            // An empty or missing key skips setup without any report.
            if(!TextUtils.isEmpty(sdkKey)) {
                if(PrivacyConfig.consentGiven){
                    AppLovinPrivacySettings.setHasUserConsent( true, context );
                } else {
                    AppLovinPrivacySettings.setHasUserConsent( false, context );
                }
                AdLogger.log("AppLovinSDK", "initAd", "applovin", null, null,"init ad");
                AppLovinSdk.initializeSdk(context);
            }
        }catch (Exception ex){
            AdEventDispatcher.listener.onAdError(new AdData("applovin","sdk_key"),"applovin sdk not found,if not use applovin, please ignore!",ex);
        }finally {

        }
    }
}

/*
 * Receives precaching results for native ads. Every callback only writes a log line, with the
 * error code on failure. No manager state changes and nothing reaches the ad event listener, so a
 * failed precache does not change what nextAd serves.
 */
package ad.adapter;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;

class NativePrecacheListener implements AppLovinNativeAdPrecacheListener {
    final ApplovinNativeManager owner;

    NativePrecacheListener(ApplovinNativeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeAdImagesPrecached(AppLovinNativeAd appLovinNativeAd) {
        AdLogger.log("AppLovinNativeManager", "createPrecacheListener", "applovin", "native",null, "Native ad precached images");

    }

    @Override
    public void onNativeAdVideoPreceached(AppLovinNativeAd appLovinNativeAd) {
        AdLogger.log("AppLovinNativeManager", "createPrecacheListener", "applovin", "native",null, "Native ad done precaching");

    }

    @Override
    public void onNativeAdImagePrecachingFailed(AppLovinNativeAd appLovinNativeAd, int errorCode) {
        // Image and video failures are logged separately, each with the SDK's error code.
        AdLogger.log("AppLovinNativeManager", "createPrecacheListener", "applovin", "native",null, "Native ad failed to precache images with error code " + errorCode);

    }

    @Override
    public void onNativeAdVideoPrecachingFailed(AppLovinNativeAd appLovinNativeAd, int errorCode) {
        AdLogger.log("AppLovinNativeManager", "createPrecacheListener", "applovin", "native",null, "Native ad failed to precache videos with error code " + errorCode);

    }
}

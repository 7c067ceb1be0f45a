/*
 * Handles the result of a native batch request for ApplovinNativeManager. Success stores the
 * batch, resets cursor and count, precaches every ad and reports success. Failure clears both
 * flags and reports the numeric error code.
 */
package ad.adapter;

import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.List;

class NativeLoadListener implements AppLovinNativeAdLoadListener {
    final ApplovinNativeManager owner;

    NativeLoadListener(ApplovinNativeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeAdsLoaded(List nativeAds) {
        owner.loaded = true;
        owner.loading = false;
        owner.ads = nativeAds;
        owner.cursor = 0;
        // A null list gives a count of 0.
        owner.count = owner.ads == null ? 0 : owner.ads.size();
        owner.precacheCachedAds();


        // Each load stamps the current time into three singletons' lastLoadTime fields.
        ApplovinNativeAdAdapter.getInstance().lastLoadTime = System.currentTimeMillis();
        InterstitialAdState.getInstance().lastLoadTime = System.currentTimeMillis();
        AppLovinNativeAdapter.getInstance().lastLoadTime = System.currentTimeMillis();

        AdEventDispatcher.listener.onAdLoadSucceeded(owner.adInfo);

    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        owner.loaded = false;
        owner.loading = false;
        AdEventDispatcher.listener.onAdError(owner.adInfo, String.valueOf(errorCode),null);
    }

}

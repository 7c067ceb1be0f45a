/*
 * Holds one batch of AppLovin native ads, fetched five at a time through the SDK's native ad
 * service, and hands them out in order. loadAds starts a request unless one is already running.
 * NativeLoadListener fills ads, cursor and count, and precaches each ad's resources. nextAd serves
 * the ads and starts the next request once the batch is used up.
 */
package ad.adapter;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.applovin.nativeAds.AppLovinNativeAdService;
import com.applovin.sdk.AppLovinSdk;
import com.kg.utils.ads.model.AdBase;

import java.util.List;

public final class ApplovinNativeManager {
    private static ApplovinNativeManager instance = new ApplovinNativeManager();
    private AppLovinSdk sdk;
    private AppLovinNativeAdService service;
    private final int batchSize = 5;
    /**
     * loading guards against overlapping requests; loaded is what the native adapter reports as
     * ready.
     */
    boolean loading = false;
    boolean loaded = false;
    List<AppLovinNativeAd> ads;
    /**
     * cursor is the next position to serve, and count is the size of the current batch.
     */
    int cursor = 0;
    int count = 0;

    public static ApplovinNativeManager getInstance() {
        return instance;
    }

    AdBase adInfo = new AdBase("alnative", "native");

    private ApplovinNativeManager() {
    }

    public void loadAds() {
        if (loading) {
            AdLogger.log("AppLovinNativeManager", "cache", "applovin", "native",null,"Native ad is loading!");
            return;
        }
        // The SDK handle is fetched lazily; if that fails, requestAds does nothing and loading
        // stays false.
        if (sdk == null) {
            try {
                sdk = AppLovinSdk.getInstance(AppContext.context.getApplicationContext());
            } catch (Exception ignored) {
            }
        }
        requestAds();
    }


    private AppLovinNativeAdLoadListener createLoadListener() {
        return new NativeLoadListener(this);
    }


    private AppLovinNativeAdPrecacheListener createPrecacheListener() {
        return new NativePrecacheListener(this);
    }


    final void precacheCachedAds() {
        if (ads != null && ads.size() > 0) {
            for (AppLovinNativeAd ad : ads) {
                precacheAd(ad);
            }
        }
    }

    private void precacheAd(AppLovinNativeAd ad) {
        try {
            service.precacheResources(ad, createPrecacheListener());
        } catch (Exception ex) {
            AdEventDispatcher.listener.onAdError(adInfo, "precacheNativeAd error!", ex);
        }
    }

    private void requestAds() {
        try {
            if (sdk != null) {
                // The flag is set before the call; a synchronous failure clears it in the catch.
                loading = true;
                // The service is kept so the batch can be precached once it arrives.
                service = sdk.getNativeAdService();
                AdEventDispatcher.listener.onAdStartLoad(adInfo);
                service.loadNativeAds(batchSize, createLoadListener());
            }
        } catch (Exception ex) {
            loading = false;
            AdEventDispatcher.listener.onAdError(adInfo, "loadAdData error!", ex);
        }
    }

    public AppLovinNativeAd nextAd() {
        if (ads == null) return null;

        // Past the end of the batch, the first ad is served again. For example, with count 5 and
        // cursor 4, ad 4 is returned, cursor becomes 5 and a new request starts; until that
        // request completes, later calls return ad 0.
        AppLovinNativeAd result = ads.get(cursor < count ? cursor : 0);
        if (result == null) return null;

        cursor++;

        if (cursor >= count && !loading) {
            loaded = false;
            requestAds();
        }
        return result;
    }

    public boolean isLoaded() {
        return loaded;
    }
}

/*
 * Receives Appnext batch results for AppnextBannerAdapter. A non-empty batch replaces the
 * adapter's ads, resets index, sets ready and clears loading before success is reported. An empty
 * or null batch and an error both clear ready, report no fill and an error, and ask the adapter to
 * retry.
 */
package ad.adapter;

import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAPI.AppnextAdListener;

import java.util.ArrayList;

class AppnextLoadListener implements AppnextAdListener {

    final AppnextBannerAdapter owner;

    AppnextLoadListener(AppnextBannerAdapter owner){
        this.owner = owner;
    }

    @Override
        public void onAdsLoaded(ArrayList<AppnextAd> ads) {
            if (ads != null && ads.size() > 0) {
                owner.ready = true;
                owner.loading = false;
                // A new batch is served from its first ad.
                owner.ads = ads;
                owner.index = 0;


                owner.listener.onAdLoadSucceeded(owner.adData,AppnextBannerAdapter.getInstance());
            } else {
                owner.ready = false;
                owner.listener.onAdNoFound(owner.adData);
                owner.listener.onAdError(owner.adData, "no fill",null);
                owner.retryLoad();
            }
        }

        @Override
        public void onError(String error) {
            owner.ready = false;
            owner.listener.onAdNoFound(owner.adData);
            // The SDK's error text is passed on as the error message.
            owner.listener.onAdError(owner.adData, error,null);
            owner.retryLoad();
        }

}

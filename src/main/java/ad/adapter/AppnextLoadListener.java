package ad.adapter;

import com.appnext.appnextsdk.API.AppnextAd;

import java.util.ArrayList;

/**
 * Stores Appnext results and reports success; an empty or failed result clears ready and triggers
 * a retry.
 */
class AppnextLoadListener implements AppnextAdsListener {

    final AppnextBannerAdapter owner;

    AppnextLoadListener(AppnextBannerAdapter owner){
        this.owner = owner;
    }

    @Override
        public void onAdsLoaded(ArrayList<AppnextAd> ads) {
            // A null or empty list counts as no fill.
            if (ads != null && ads.size() > 0) {
                owner.ready = true;
                owner.loading = false;
                // index is not reset, so a new batch continues from the old position, falling back
                // to 0 once past the end.
                owner.ads = ads;


                owner.listener.onAdLoadSucceeded(owner.adData,AppnextBannerAdapter.getInstance());
            } else {
                // loading is not cleared on the no-fill or error paths.
                owner.ready = false;
                owner.listener.onAdNoFound(owner.adData);
                owner.listener.onAdError(owner.adData, "no fill",null);
                owner.retryLoad();
            }
        }

        @Override
        public void onError(String s) {
            owner.ready = false;
            owner.listener.onAdNoFound(owner.adData);
            owner.listener.onAdError(owner.adData, s,null);
            owner.retryLoad();
        }

}

/*
 * Receives the outcome of a video load. On success it stores the ad for the zone show path, clears
 * loading and sets ready. On failure it reports no fill and the numeric error code, then asks the
 * owner to retry.
 */
package ad.adapter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

class VideoLoadListener implements AppLovinAdLoadListener {
    final ApplovinVideoAdAdapter owner;

    VideoLoadListener(ApplovinVideoAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        owner.ad = appLovinAd;
        owner.loading = false;
        owner.ready = true;
        owner.listener.onAdLoadSucceeded(owner.adData, ApplovinVideoAdAdapter.getInstance());
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        owner.listener.onAdNoFound(owner.adData);
        owner.listener.onAdError(owner.adData, String.valueOf(errorCode),null);
        owner.retryLoad();
    }
}

/*
 * Relays Inneractive request results for InneractiveBannerAd. Success marks the owner loaded and
 * no longer loading and reports the singleton as the loaded ad; failure clears loaded, reports
 * no-fill and then the error code text, and calls onLoadFailed.
 */
package ad.adapter;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

class InneractiveBannerRequestListener implements InneractiveAdSpot.RequestListener {

    final InneractiveBannerAd owner;

    InneractiveBannerRequestListener(InneractiveBannerAd owner) {
        this.owner = owner;
    }

    //当广告请求成功时将调用此方法。 此时，广告资源已下载并且准备好显示。
    @Override
    public void onInneractiveSuccessfulAdRequest(final InneractiveAdSpot adSpot) {
        owner.loaded = true;
        owner.loading = false;
        owner.listener.onAdLoadSucceeded(owner.adData,InneractiveBannerAd.getInstance());
    }

    //广告请求失败时将调用。
    @Override
    public void onInneractiveFailedAdRequest(final InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
        owner.loaded = false;
        owner.listener.onAdNoFound(owner.adData);
        owner.listener.onAdError(owner.adData, errorCode.toString(), null);
        owner.onLoadFailed();
    }

}

package ad.adapter;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

/**
 * Relays request results for InneractiveVideoAd. Success sets loaded, clears loading and reports
 * the owner as the loaded ad; failure clears loaded, reports no-fill, then an error text with the
 * error code, and calls onLoadFailed.
 */
class InneractiveVideoRequestListener implements InneractiveAdSpot.RequestListener {

    final InneractiveVideoAd owner;

    InneractiveVideoRequestListener(InneractiveVideoAd inneractiveVideoAd){
        this.owner = inneractiveVideoAd;
    }

    /**
     * 广告请求失败时将调用
     */
    @Override
    public void onInneractiveFailedAdRequest(final InneractiveAdSpot adSpot, InneractiveErrorCode inneractiveErrorCode){

        owner.loaded = false;
        owner.listener.onAdNoFound(owner.adData);
        // Concatenation turns a null error code into the text "null" instead of throwing.
        owner.listener.onAdError(owner.adData, "Failed loading Square! with error: " + inneractiveErrorCode, null);
        owner.onLoadFailed();
    }

    /**
     * 当广告请求成功时将调用此方法。此时，广告资源已下载并准备呈现。
     */
    @Override
    public void onInneractiveSuccessfulAdRequest(final InneractiveAdSpot adSpot) {

        owner.loaded = true;
        owner.loading = false;

        owner.listener.onAdLoadSucceeded(owner.adData,owner);


    }
}

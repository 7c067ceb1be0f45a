package ad.adapter;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

/**
 * Relays Inneractive request results for InneractiveNativeAd. Success sets loaded, clears loading
 * and reports the owner as the loaded ad; failure clears loaded, reports no-fill and an error text
 * carrying the error code, then calls onLoadFailed.
 */
class InneractiveNativeRequestListener implements InneractiveAdSpot.RequestListener {

    final InneractiveNativeAd owner;

    InneractiveNativeRequestListener(InneractiveNativeAd inneractiveNativeAd){
        this.owner = inneractiveNativeAd;
    }

    //广告请求失败时将调用
    @Override
    public void onInneractiveFailedAdRequest(final InneractiveAdSpot adSpot, InneractiveErrorCode inneractiveErrorCode) {

        owner.loaded = false;
        owner.listener.onAdNoFound(owner.adData);
        // Concatenation turns a null error code into the text "null" instead of throwing.
        owner.listener.onAdError(owner.adData, "Failed loading Square! with error: " + inneractiveErrorCode, null);
        owner.onLoadFailed();

    }

    //当广告请求成功时将调用此方法。 此时，广告资源已下载并且准备好显示。
    @Override
    public void onInneractiveSuccessfulAdRequest(final InneractiveAdSpot adSpot) {

        owner.loaded = true;
        owner.loading = false;
        owner.listener.onAdLoadSucceeded(owner.adData, owner);
    }
}

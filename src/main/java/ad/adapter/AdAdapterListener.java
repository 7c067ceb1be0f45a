/*
 * Declares the callbacks an adapter raises over an ad's life, from init and load through show,
 * click, close and reward; each names the AdBase concerned.
 */
package ad.adapter;

import com.kg.utils.ads.model.AdBase;

/**
 * Receives every adapter's events; AdEventDispatcher.listener is the one the program uses.
 */
public interface AdAdapterListener {
    void onAdInit(AdBase ad, String id);

    void onAdStartLoad(AdBase ad);

    /**
     * Also names the adapter that filled the ad; AdEventDispatcher logs its simple class name.
     */
    void onAdLoadSucceeded(AdBase ad, AdAdapterMarker adapter);

    void onAdLoadSucceeded(AdBase ad);

    void onAdNoFound(AdBase ad);

    void onAdError(AdBase ad, String msg, Throwable e);

    void onAdShow(AdBase ad);

    void onAdClicked(AdBase ad);

    void onAdClosed(AdBase ad);

    void onRewarded(AdBase ad);

    void onAdView(AdBase ad);

    void onAdViewEnd(AdBase ad);
}

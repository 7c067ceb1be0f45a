package ad.adapter;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Bridges IronSource's interstitial callbacks to the owner's flags and listener.
 */
class IronSourceInterstitialListener implements InterstitialListener {

    final IronSourceInterstitialAd owner;

    IronSourceInterstitialListener(IronSourceInterstitialAd owner){
        this.owner = owner;
    }

    /**
     * Invoked when Interstitial Ad is ready to be shown after load function was called.
     **/
    @Override
    public void onInterstitialAdReady() {
        // loading is cleared only on success; the failure path leaves that to onLoadFailed.
        owner.loaded = true;
        owner.loading = false;
        owner.listener.onAdLoadSucceeded(owner.adData,IronSourceInterstitialAd.getInstance());
    }

    /**
     * invoked when there is no Interstitial Ad available after calling load function.
     *
     * @param ironSourceError - reason for the load failure
     */
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        owner.loaded = false;
        owner.listener.onAdNoFound(owner.adData);
        // The error may be null, in which case a fixed message is reported instead.
        if (ironSourceError != null) {
            owner.listener.onAdError(owner.adData, ironSourceError.getErrorMessage(), null);
        } else {
            owner.listener.onAdError(owner.adData, "ironSource load error!",null);
        }
        owner.onLoadFailed();
    }

    /**
     * Invoked when the Interstitial Ad Unit has opened. This is the impression indication.
     * */
    @Override
    public void onInterstitialAdOpened() {
        // Opening counts as a view; onAdShow comes from onInterstitialAdShowSucceeded.
        owner.listener.onAdView(owner.adData);
    }

    /*
     * Invoked when the Interstitial Ad Unit has closed
     * */
    @Override
    public void onInterstitialAdClosed() {
        owner.listener.onAdClosed(owner.adData);
    }

    /**
     * Invoked when the ad was opened and shown successfully.
     */
    @Override
    public void onInterstitialAdShowSucceeded() {
        // Cleared once shown so the consumed ad is not offered as ready again.
        owner.loaded = false;
        owner.listener.onAdShow(owner.adData);
    }

    /**
     * Invoked when the ad failed to show.
     *
     * @param ironSourceError - reason for show failure
     */
    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // A failed show also clears loaded, so another load is needed before the next show.
        owner.loaded = false;
        if (ironSourceError != null) {
            owner.listener.onAdError(owner.adData, ironSourceError.getErrorMessage(),null);
        } else {
            owner.listener.onAdError(owner.adData, "ironSource interstitial show error!",null);
        }
    }

    /**
     * Invoked when end user clicked on the interstitial ad
     */
    @Override
    public void onInterstitialAdClicked() {
        owner.listener.onAdClicked(owner.adData);
    }
}

/*
 * Relays AdMob interstitial events for one adapter. A successful load sets loaded and clears
 * loading, and a failed load or a close clears loaded. Leaving the app counts as a click, and
 * opening counts as a show. Each override first runs the base AdListener method.
 */
package ad.adapter;

import com.google.android.gms.ads.AdListener;

class AdMobInterstitialListener extends AdListener {

    AdMobInterstitialAdapter owner;

    AdMobInterstitialListener(AdMobInterstitialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        owner.loaded = false;
        owner.listener.onAdClosed(this.owner.adData);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        owner.loaded = false;
        owner.listener.onAdError(this.owner.adData, String.valueOf(errorCode), null);
        // The error code is passed on as the message text with no exception attached, so code 3
        // becomes "3".
        owner.resetState();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        owner.listener.onAdClicked(this.owner.adData);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.loaded = true;
        owner.loading = false;
        owner.listener.onAdLoadSucceeded(this.owner.adData, AdMobInterstitialAdapter.getInstance());
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        owner.listener.onAdShow(this.owner.adData);
    }
}

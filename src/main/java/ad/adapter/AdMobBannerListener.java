/*
 * Relays AdMob banner events to the banner adapter's listener and load flags. An opened banner is
 * reported as a click, and a failed load passes the numeric error code as its message.
 */
package ad.adapter;

import com.google.android.gms.ads.AdListener;

class AdMobBannerListener extends AdListener {

    AdMobBannerAdapter owner;

    AdMobBannerListener(AdMobBannerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdOpened() {
        owner.listener.onAdClicked(this.owner.adData);
    }

    @Override
    public void onAdLoaded() {
        owner.loaded = true;
        owner.loading = false;
        owner.listener.onAdLoadSucceeded(this.owner.adData, AdMobBannerAdapter.getInstance());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        owner.loaded = false;
        owner.listener.onAdError(this.owner.adData, String.valueOf(errorCode), null);
        owner.resetState();
    }

    @Override
    public void onAdClosed() {
        owner.listener.onAdClosed(this.owner.adData);
    }
}

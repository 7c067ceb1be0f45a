/*
 * Does the same relaying as the events listener the video holders use, except that each override
 * first runs the base listener method. A fill stores the interstitial on the holder and marks the
 * adapter loaded, while a no-fill or a close clears loaded.
 */
package ad.adapter;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

/**
 * Forwards AdColony interstitial callbacks into the shared load state and its loader's listener;
 * every callback reads holder.adapter, so the state must carry an adapter before any request is made.
 */
class AdColonyInterstitialHandler extends AdColonyInterstitialListener {

    AdColonyVideoAdapter.VideoAdHolder holder;

    AdColonyInterstitialHandler(AdColonyVideoAdapter.VideoAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        // VideoAdHolder.show and destroy act on this stored interstitial, and they do nothing
        // until it is set.
        holder.interstitial = ad;
        holder.adapter.loading = false;
        holder.adapter.loaded = true;
        holder.adapter.listener.onAdLoadSucceeded(holder.adData, AdColonyVideoAdapter.getInstance());
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        super.onRequestNotFilled(zone);
        holder.adapter.loaded = false;
        holder.adapter.listener.onAdNoFound(holder.adData);
        // Unlike onRequestFilled, this path leaves loading to resetState instead of clearing it
        // directly.
        holder.adapter.resetState();
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        super.onOpened(ad);
        holder.adapter.listener.onAdShow(holder.adData);
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        super.onClicked(ad);
        holder.adapter.listener.onAdClicked(holder.adData);
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        super.onClosed(ad);
        holder.adapter.loaded = false;
        holder.adapter.listener.onAdClosed(holder.adData);
    }
}

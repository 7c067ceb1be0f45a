package ad.adapter;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

/**
 * Forwards AdColony interstitial callbacks into the shared load state and its loader's listener;
 * every callback reads holder.loader, so the state must carry a loader before any request is made.
 */
class AdColonyInterstitialHandler extends AdColonyInterstitialListener {

    AdLoaderBase.AdLoadState holder;

    AdColonyInterstitialHandler(AdLoaderBase.AdLoadState adState) {
        holder = adState;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        // The ad is stored before the flags flip so a readiness check triggered by the success
        // callback can already find it.
        holder.interstitial = ad;
        holder.loader.loading = false;
        holder.loader.loaded = true;
        holder.loader.listener.onAdLoadSucceeded(holder.adData, AdLoaderBase.getInstance());
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        super.onRequestNotFilled(zone);
        holder.loader.loaded = false;
        holder.loader.listener.onAdNoFound(holder.adData);
        // Reset runs after the listener is told, so the listener still sees this state's ad data.
        holder.loader.resetState();
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        super.onOpened(ad);
        holder.loader.listener.onAdShow(holder.adData);
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        super.onClicked(ad);
        holder.loader.listener.onAdClicked(holder.adData);
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        super.onClosed(ad);
        // Clearing loaded on close means the same interstitial is never reported ready a second
        // time.
        holder.loader.loaded = false;
        holder.loader.listener.onAdClosed(holder.adData);
    }
}

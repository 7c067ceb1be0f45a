/*
 * Relays AdColony interstitial callbacks for one video holder to the video adapter. A fill stores
 * the interstitial on the holder and marks the adapter loaded. A close or a no-fill clears loaded.
 * Open, click and close events are forwarded to the adapter's listener.
 */
package ad.adapter;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

class AdColonyInterstitialEvents extends AdColonyInterstitialListener {

    AdColonyVideoAdapter.VideoAdHolder holder;

    AdColonyInterstitialEvents(AdColonyVideoAdapter.VideoAdHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        holder.interstitial = ad;
        holder.adapter.loading = false;
        holder.adapter.loaded = true;
        holder.adapter.listener.onAdLoadSucceeded(holder.adData, AdColonyVideoAdapter.getInstance());
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        holder.adapter.listener.onAdShow(holder.adData);
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        holder.adapter.loaded = false;
        holder.adapter.listener.onAdClosed(holder.adData);
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        holder.adapter.listener.onAdClicked(holder.adData);
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        holder.adapter.loaded = false;
        holder.adapter.listener.onAdNoFound(holder.adData);
        // Unlike a fill, this path does not clear loading itself before calling resetState.
        holder.adapter.resetState();
    }
}

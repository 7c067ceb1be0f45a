/*
 * Relays AdColony native-view callbacks for one native holder. A fill stores the view, marks the
 * adapter loaded and not loading, and reports success. A no-fill clears loaded, reports that no ad
 * was found and resets the adapter. Clicks are forwarded.
 */
package ad.adapter;

import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.adcolony.sdk.AdColonyZone;

class AdColonyNativeViewListener extends AdColonyNativeAdViewListener {

    AdColonyNativeAdapter.NativeAdHolder holder;

    AdColonyNativeViewListener(AdColonyNativeAdapter.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRequestFilled(AdColonyNativeAdView ad) {
        // bindView renders this stored view, and a later fill replaces it on the holder.
        holder.adView = ad;

        holder.adapter.loaded = true;
        holder.adapter.loading = false;
        holder.adapter.listener.onAdLoadSucceeded(holder.adData, AdColonyNativeAdapter.getInstance());
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        super.onRequestNotFilled(zone);
        holder.adapter.loaded = false;
        holder.adapter.listener.onAdNoFound(holder.adData);
        holder.adapter.resetState();
    }

    @Override
    public void onClicked(AdColonyNativeAdView ad) {
        super.onClicked(ad);
        holder.adapter.listener.onAdClicked(holder.adData);
    }
}

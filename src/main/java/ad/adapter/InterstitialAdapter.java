/*
 * Relays interstitial layer events to the listener of one InterstitialAd, and does nothing when
 * that ad has no listener.
 */
package ad.adapter;

import com.kg.utils.adboost.AdError;
import com.kg.utils.adboost.InterstitialAd;

public class InterstitialAdapter extends InterstitialLayerListener {
    /**
     * The ad whose listener receives every event.
     */
    final InterstitialAd ad;

    public InterstitialAdapter(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(AdAdapterMarker adapterMarker) {
        if (ad.adListener != null) {
            ad.adListener.onAdClicked();
        }
    }

    @Override
    public void onLoaded(AdAdapterMarker adapterMarker) {
        if (ad.adListener != null) {
            ad.adListener.onAdLoaded();
        }
    }

    @Override
    public void onError(AdAdapterMarker adapterMarker, AdError error) {
        // Errors are forwarded only when the error is non-null, using its message text.
        if (ad.adListener != null) {
            if (error != null)
                ad.adListener.onAdError(error.getErrorMessage());
        }
    }

    @Override
    public void onShow(AdAdapterMarker adapterMarker) {
        if (ad.adListener != null) {
            ad.adListener.onAdShow();
        }
    }

    @Override
    public void onClose(AdAdapterMarker adapterMarker) {
        // The ad is destroyed before its listener hears of the close, whether or not a listener is
        // set.
        ad.destroy();
        if (ad.adListener != null) {
            ad.adListener.onAdClosed();
        }
    }


}

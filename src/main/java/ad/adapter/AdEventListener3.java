package ad.adapter;

import com.kg.utils.adboost.AdError;

/**
 * Listener of the self-promotion interstitial's inner layer; every callback is a no-op. The
 * marker is the layer that reports.
 */
public class AdEventListener3 {

    public void onClick(AdAdapterMarker p) {
    }

    public void onLoaded(AdAdapterMarker p) {
    }

    public void onShow(AdAdapterMarker p) {
    }

    public void onClose(AdAdapterMarker p) {
    }

    public void onError(AdAdapterMarker p, AdError error) {
    }
}

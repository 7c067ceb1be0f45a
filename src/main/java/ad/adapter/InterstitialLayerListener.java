package ad.adapter;

import com.kg.utils.adboost.AdError;

/**
 * Listener of the self-promotion interstitial's inner layer; every callback is a no-op. The
 * marker is the layer that reports.
 */
public class InterstitialLayerListener {

    public void onClick(AdAdapterMarker adapterMarker) {
    }

    public void onLoaded(AdAdapterMarker adapterMarker) {
    }

    public void onShow(AdAdapterMarker adapterMarker) {
    }

    public void onClose(AdAdapterMarker adapterMarker) {
    }

    /**
     * error carries the failure. The default drops it, so a subclass must override this to see
     * errors.
     */
    public void onError(AdAdapterMarker adapterMarker, AdError error) {
    }
}

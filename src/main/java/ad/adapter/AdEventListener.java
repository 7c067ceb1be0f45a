package ad.adapter;

import com.kg.utils.adboost.AdError;

/**
 * Listener of the self-promotion exit dialog (com.kg.utils.adboost.ExitAdDialog); every callback
 * is a no-op. The marker is the dialog that reports.
 */
public class AdEventListener {

    /**
     * A subclass overrides only the events it needs; the rest stay no-ops.
     */
    public void onAdLoaded(AdAdapterMarker adapterMarker) {
    }

    public void onExit(AdAdapterMarker adapterMarker) {
    }

    public void onNo(AdAdapterMarker adapterMarker) {
    }

    public void onAdClicked(AdAdapterMarker adapterMarker) {
    }

    public void onAdError(AdAdapterMarker adapterMarker, AdError error) {
    }
}

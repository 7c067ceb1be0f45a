package ad.adapter;

/**
 * Listener of one self-promotion view or ad (com.kg.utils.adboost); every callback is a no-op,
 * so a subclass overrides only the events it needs.
 */
public class SelfAdListener {

    public SelfAdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdError(String msg) {
    }

    public void onAdClicked() {
    }

    public void onAdShow() {
    }

    /**
     * No callback says which ad fired, so each view or ad needs its own listener.
     */
    public void onAdClosed() {
    }
}

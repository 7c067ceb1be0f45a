package ad.adapter;

/**
 * Host callback for ad and exit-dialog outcomes; every method is a no-op, so a host overrides
 * only what it needs. AdCallbackHolder.callback holds one of these.
 */
public abstract class ExitCallback {

    public ExitCallback() {
    }

    public void onExit() {
    }

    public void onNo() {
    }

    /**
     * Ad outcomes. onAdError carries the failure text, which the default drops.
     */
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdError(String msg) {
    }
}

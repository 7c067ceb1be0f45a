package ad.adapter;

/**
 * Base of the interstitial adapters: shown full screen with show(page).
 */
public abstract class BaseInterstitialAdapter extends AdAdapter {

    public abstract void show(String page);

    /**
     * The page is ignored here, so readiness is the same for every page.
     */
    public boolean isReadyFor(String page) {
        return isReady();
    }
}

package ad.adapter;

/**
 * Load time of the interstitial served from the AppLovin native cache.
 */
public final class InterstitialAdState {

    private static final InterstitialAdState instance = new InterstitialAdState();

    /**
     * Starts at 0 and is read and written directly within the package, without synchronization.
     */
    long lastLoadTime;

    private InterstitialAdState() {
    }

    public static InterstitialAdState getInstance() {
        return instance;
    }
}

package ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kg.utils.ads.model.AdData;

/**
 * Root of every network adapter: the listener, the current AdData and the load flags, the load gate,
 * reset and retry, the network name and the lifecycle hooks. The several names of one member call
 * each other, so a subclass may override any of them and a caller may use the first.
 */
public abstract class AdAdapter implements AdAdapterMarker {

    // retries of one failing load before giving up until the next caller load
    private static final int MAX_RETRIES = 3;
    /**
     * Base delay in ms; the nth retry waits n times this, e.g. 10 s, 20 s, then 30 s.
     */
    private static final long RETRY_DELAY = 10000L;

    AdAdapterListener listener;
    AdData adData;
    boolean loading;
    boolean loaded;
    boolean ready;
    long lastLoadTime;
    private int retries;

    AdAdapter() {
        listener = AdEventDispatcher.listener;
    }

    public void loadAd(AdData adData) {
        load(adData);
    }

    /**
     * Keeps the new AdData (a null one reloads the current) and marks a load in flight; the
     * subclass then starts the request if shouldLoad().
     */
    public void load(AdData adData) {
        if (adData != null) {
            this.adData = adData;
        }
        // A load is marked in flight only when there is an AdData; shouldLoad clears the flag
        // again if its id is empty.
        if (this.adData != null) {
            loading = true;
        }
    }

    /**
     * True if there is an AdData with an ad id; otherwise the load flag is cleared so a later load
     * is not blocked.
     */
    boolean shouldLoad() {
        if (adData != null && !TextUtils.isEmpty(adData.adId)) {
            return true;
        }
        loading = false;
        return false;
    }

    boolean canLoad() {
        return shouldLoad();
    }

    boolean checkId() {
        return shouldLoad();
    }

    /**
     * Clears the flags after a failure or a shown ad; adData is kept for the listeners and reloads.
     */
    void resetState() {
        loading = false;
        loaded = false;
        ready = false;
    }

    void reset() {
        resetState();
    }

    void onLoadFailed() {
        resetState();
    }

    /**
     * Loads the current AdData again after a delay, at most MAX_RETRIES times in a row.
     */
    void retryLoad() {
        resetState();
        // Past the limit the counter restarts at 0, so the next caller load gets a fresh set of
        // retries.
        if (adData == null || retries >= MAX_RETRIES) {
            retries = 0;
            return;
        }
        retries++;
        // Posted on the main looper, so the reload runs on the UI thread whichever thread reported
        // the failure.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes through loadAd, so a subclass override of load runs again.
                loadAd(adData);
            }
        }, RETRY_DELAY * retries);
    }

    public String getAdName() {
        return getName();
    }

    public String getName() {
        return getNetworkName();
    }

    public String getNetworkName() {
        return getAdapterName();
    }

    public String getAdapterName() {
        return getPlatformName();
    }

    /**
     * End of the name chain; null until an AdData has been given.
     */
    public String getPlatformName() {
        return adData == null ? null : adData.name;
    }

    public abstract boolean isReady();

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        destroy(activity);
    }

    public void destroy(Activity activity) {
    }
}

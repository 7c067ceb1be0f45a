/*
 * Loads and shows AdColony medium-rectangle native views, keeping one holder per activity in a map
 * keyed by the activity's hashCode. loadAd creates the holder for ActivityHolder.activity on first
 * use and starts a request for the zone taken from the ad id. The fill callback stores the view on
 * the holder and marks the adapter loaded, after which bindView places the view into the inherited
 * container. Pause, resume and destroy reach the holder of the activity passed in, and destroy
 * also drops that holder from the map.
 */
package ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.kg.utils.ads.model.AdData;

import java.util.HashMap;
import java.util.Map;

public final class AdColonyNativeAdapter extends BaseAd {

    /**
     * Keyed by Activity.hashCode(). Loading, binding and readiness look up the current
     * ActivityHolder.activity, while the lifecycle methods use their own activity argument.
     */
    private Map<Integer, NativeAdHolder> nativeAdHolders;

    /**
     * The only instance, since the constructor is private, and listener callbacks report it as the
     * loaded adapter.
     */
    private static AdColonyNativeAdapter instance = new AdColonyNativeAdapter();

    private AdColonyNativeAdapter() {
        super();
        nativeAdHolders = new HashMap<>();
    }

    public static AdColonyNativeAdapter getInstance() {
        return instance;
    }

    @Override
    public void loadAd(AdData adData) {
        // While a load is in progress, a request carrying data is ignored, but a call with null
        // adData is not stopped here.
        if (loading && adData != null) {
            return;
        }
        super.loadAd(adData);
        if (shouldLoad()) {
            try {
                int key = ActivityHolder.activity.hashCode();
                if (!nativeAdHolders.containsKey(key)) {
                    NativeAdHolder nativeAdHolder = new NativeAdHolder();
                    nativeAdHolder.prepare(this.adData);
                    nativeAdHolders.put(key, nativeAdHolder);
                    // onAdInit fires only when a holder is first created for this activity, not on
                    // later reloads.
                    this.listener.onAdInit(this.adData, this.adData.adId);
                }

                if (!nativeAdHolders.containsKey(key)) {
                    return;
                }

                NativeAdHolder adHolder = nativeAdHolders.get(key);
                // Each call requests a new native view from the SDK through the same holder and
                // listener.
                adHolder.load();
            } catch (Exception e) {
                // Any exception, including one from a null ActivityHolder.activity, is reported to
                // the listener instead of being thrown.
                this.listener.onAdError(this.adData, "AdcolonyNative loadAd error!", e);
            }
        }
    }

    @Override
    public void bindView(String page) {
        try {
            int key = ActivityHolder.activity.hashCode();
            if (nativeAdHolders.containsKey(key)) {
                NativeAdHolder adHolder = nativeAdHolders.get(key);
                // Does nothing when no holder exists for the current activity, for example before
                // any loadAd in it.
                adHolder.render(page);
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "bindView error!", e);
        }
    }

    @Override
    public boolean isReady() {
        try {
            int key = ActivityHolder.activity.hashCode();
            if (nativeAdHolders.containsKey(key)) {
                NativeAdHolder adHolder = nativeAdHolders.get(key);
                // The holder answers from the adapter-wide loaded flag, so only the existence of a
                // holder is per activity; with no holder for this activity the answer is false.
                return adHolder.isReady();
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "ready error!", e);
        }
        return false;
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        try {
            int key = activity.hashCode();
            if (nativeAdHolders.containsKey(key)) {
                NativeAdHolder adHolder = nativeAdHolders.get(key);
                adHolder.pause();
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "onPause error!", e);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        try {
            int key = activity.hashCode();
            if (nativeAdHolders.containsKey(key)) {
                NativeAdHolder adHolder = nativeAdHolders.get(key);
                adHolder.resume();
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "onResume error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            int key = activity.hashCode();
            if (nativeAdHolders.containsKey(key)) {
                NativeAdHolder adHolder = nativeAdHolders.get(key);
                adHolder.destroy();
                // After removal, the next load under this key prepares a new holder and fires
                // onAdInit again.
                nativeAdHolders.remove(key);
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "onDestroy error!", e);
        }
    }

    @Override
    public String getAdapterName() {
        return "adcolony";
    }

    class NativeAdHolder {

        // enclosing adapter, reached by the listener classes
        final AdColonyNativeAdapter adapter = AdColonyNativeAdapter.this;

        AdColonyNativeAdView adView;

        /**
         * Stays empty unless the ad id splits on "_" into exactly two parts; for example "abc_z1"
         * gives "z1", while "a_b_c" leaves it empty.
         */
        private String zoneId = "";
        /**
         * Created together with the holder, so every native request from this holder reports to
         * the same listener.
         */
        AdColonyNativeAdViewListener listener = new AdColonyNativeViewListener(this);
        AdData adData;

        public void prepare(AdData adData) {
            this.adData = adData;

            String[] adIds = adData.adId.split("_");
            if (adIds != null && adIds.length == 2) {
                zoneId = adIds[1];

                // SDK configuration is attempted only for a two-part ad id and only while the
                // shared flag is still false.
                if (!AdTestSettings.adColonyConfigured) {
                    AdColonyInitializer.initialize();
                }
            }
        }

        public void load() {
            try {
                AdColonyNativeAdapter.this.listener.onAdStartLoad(adData);
                AdColony.requestNativeAdView(zoneId, listener, AdColonyAdSize.MEDIUM_RECTANGLE);
            } catch (Exception e) {
                AdColonyNativeAdapter.this.listener.onAdError(adData, "loadAd error!", e);
            }
        }

        public void render(String page) {
            // Needs both the inherited container and a filled view, so nothing is shown before the
            // fill callback arrives.
            if (AdColonyNativeAdapter.this.container == null || adView == null) return;
            adData.page = page;
            // Clears whatever the container held, so afterwards it holds only the ad view.
            AdColonyNativeAdapter.this.container.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    AdColonyNativeAdapter.this.height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setLayoutParams(layoutParams);
            AdColonyNativeAdapter.this.container.addView(adView);
            AdColonyNativeAdapter.this.container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        public boolean isReady() {
            return AdColonyNativeAdapter.this.loaded;
        }

        public void pause() {
            if (adView != null) {
                try {
                    adView.pause();
                } catch (Exception e) {
                    AdColonyNativeAdapter.this.listener.onAdError(adData, "pause", e);
                }
            }
        }

        public void resume() {
            if (adView != null) {
                try {
                    adView.resume();
                } catch (Exception e) {
                    AdColonyNativeAdapter.this.listener.onAdError(adData, "resume", e);
                }
            }
        }

        public void destroy() {
            if (adView != null) {
                try {
                    adView.destroy();
                } catch (Exception e) {
                    AdColonyNativeAdapter.this.listener.onAdError(adData, "destroy", e);
                }
            }
        }
    }
}

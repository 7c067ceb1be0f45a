/*
 * Loads and shows AdColony interstitial videos, keeping one holder per activity in a map keyed by
 * the activity's hashCode. loadAd creates the holder for ActivityHolder.activity on first use,
 * takes the zone id from the ad id and requests an interstitial. The events listener stores the
 * filled interstitial on the holder and sets the adapter's loaded flag, and showVideo plays it.
 * onDestroy destroys and removes the holder for the given activity.
 */
package ad.adapter;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyRewardListener;
import com.kg.utils.ads.model.AdData;

import java.util.HashMap;
import java.util.Map;

public final class AdColonyVideoAdapter extends BaseVideoAdapter {

    private Map<Integer, VideoAdHolder> videoAdHolders;

    private static AdColonyVideoAdapter instance = new AdColonyVideoAdapter();

    private AdColonyVideoAdapter() {
        super();
        videoAdHolders = new HashMap<>();
    }

    public static AdColonyVideoAdapter getInstance() {
        return instance;
    }

    @Override
    public void loadAd(AdData adData) {
        // While a load is in progress, a request with data is ignored, but a call with null adData
        // passes this guard.
        if (loading && adData != null) {
            return;
        }
        super.loadAd(adData);
        if (shouldLoad()) {
            try {
                int key = ActivityHolder.activity.hashCode();
                if (!videoAdHolders.containsKey(key)) {
                    VideoAdHolder videoAdHolder = new VideoAdHolder();
                    videoAdHolder.prepare(this.adData);
                    videoAdHolders.put(key, videoAdHolder);
                    // Reported only on the first load in an activity, since later loads reuse the
                    // holder.
                    this.listener.onAdInit(this.adData, this.adData.adId);
                }

                if (!videoAdHolders.containsKey(key)) {
                    return;
                }

                VideoAdHolder adHolder = videoAdHolders.get(key);
                adHolder.load();
            } catch (Exception e) {
                this.listener.onAdError(this.adData, "AdColonyVideo loadAd error!", e);
            }
        }
    }

    @Override
    public boolean isReady() {
        try {
            int key = ActivityHolder.activity.hashCode();
            if (videoAdHolders.containsKey(key)) {
                VideoAdHolder adHolder = videoAdHolders.get(key);
                // Readiness comes from the adapter-wide loaded flag, not from whether this holder
                // has an interstitial.
                return adHolder.isReady();
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "ready error!", e);
        }
        return false;
    }

    @Override
    public void showVideo(String page) {
        try {
            // The page is written to the adapter's data before the lookup, so it is set even when
            // no holder exists and nothing is shown.
            this.adData.page = page;
            int key = ActivityHolder.activity.hashCode();
            if (videoAdHolders.containsKey(key)) {
                VideoAdHolder adHolder = videoAdHolders.get(key);
                adHolder.show(page);
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "showVideo error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            int key = activity.hashCode();
            if (videoAdHolders.containsKey(key)) {
                VideoAdHolder videoAdHolder = videoAdHolders.get(key);
                videoAdHolder.destroy();
                // Once the holder is dropped, the next load under this key prepares a new one and
                // fires onAdInit again.
                videoAdHolders.remove(key);
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "onDestroy error!", e);
        }
    }

    @Override
    public String getAdapterName() {
        return "adcolony";
    }

    class VideoAdHolder {

        // enclosing adapter, reached by the listener classes
        final AdColonyVideoAdapter adapter = AdColonyVideoAdapter.this;

        AdColonyInterstitial interstitial;

        /**
         * Set in prepare from the part after "_" when the ad id has exactly two parts; otherwise
         * requests use the empty zone.
         */
        private String zoneId = "";
        /**
         * Both listeners are created once per holder and reused for every request it makes.
         */
        AdColonyRewardListener rewardListener = new AdColonyRewardHandler(this);
        AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialEvents(this);
        AdData adData;

        public void prepare(AdData adData) {
            this.adData = adData;

            String[] adIds = adData.adId.split("_");
            if (adIds != null && adIds.length == 2) {
                zoneId = adIds[1];

                if (!AdTestSettings.adColonyConfigured) {
                    AdColonyInitializer.initialize();
                }
            }
        }

        public void load() {
            AdColonyVideoAdapter.this.listener.onAdStartLoad(adData);
            // Set through a static SDK call before each request, pointing rewards at this holder.
            AdColony.setRewardListener(rewardListener);
            // This method has no try block of its own, so its exceptions are caught and reported
            // by the adapter's loadAd.
            AdColony.requestInterstitial(zoneId, interstitialListener);
        }

        public boolean isReady() {
            return AdColonyVideoAdapter.this.loaded;
        }

        public void show(String page) {
            try {
                // Nothing happens until the fill callback has stored an interstitial.
                if (interstitial != null) {
                    adData.page = page;
                    interstitial.show();
                }
            } catch (Exception e) {
                AdColonyVideoAdapter.this.listener.onAdError(adData, "showVideo error!", e);
            }
        }

        public void destroy() {
            try {
                if (interstitial != null) {
                    interstitial.destroy();
                }
            } catch (Exception e) {
                AdColonyVideoAdapter.this.listener.onAdError(adData, "destroyVideo error!", e);
            }
        }
    }

}

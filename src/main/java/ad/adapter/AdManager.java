package ad.adapter;

import android.text.TextUtils;

import com.adxmi.android.AdxmiInterstitial;
import com.kg.utils.ads.model.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adxmi interstitial adapter. Each ad id it is given becomes a placement slot (AdState); when a
 * slot fails to fill, loadNext tries the following slot. show plays the first loaded slot.
 */
public final class AdManager extends BaseInterstitialAdapter {

    private static AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    private final List<AdState> states = new ArrayList<>();
    private int current;

    private AdManager() {
    }

    @Override
    public void load(AdData adData) {
        // A new AdData while a load is in flight is ignored; a null one, meaning a reload, passes.
        if (loading && adData != null) {
            return;
        }
        super.load(adData);
        if (!canLoad()) {
            return;
        }
        AdState state = null;
        // No break, so the last match would win, though load adds a slot only when no id matches.
        for (AdState s : states) {
            if (s.adData.adId.equals(this.adData.adId)) {
                state = s;
            }
        }
        if (state == null) {
            state = new AdState(this.adData);
            states.add(state);
        }
        // current marks the slot that loadNext continues from.
        current = states.indexOf(state);
        state.load();
    }

    /**
     * Loads the slot after the one that failed; the load ends when a later slot is already loaded
     * or none is left.
     */
    void loadNext() {
        // Starts after current, so earlier slots are not tried again; loading stays true while a
        // slot loads.
        for (current++; current < states.size(); current++) {
            AdState state = states.get(current);
            if (!state.loaded) {
                state.load();
                return;
            }
        }
        // No slot left to try, so the load ends.
        loading = false;
    }

    private AdState readyState() {
        for (AdState s : states) {
            // Also asks the SDK, so a slot whose interstitial is no longer ready is skipped.
            if (s.loaded && s.interstitial != null && s.interstitial.isReady()) {
                return s;
            }
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return readyState() != null;
    }

    @Override
    public void show(String page) {
        AdState state = readyState();
        if (state != null) {
            // The page is stored on the slot's AdData so its events report where it was shown.
            // With no ready slot, show does nothing.
            state.adData.page = page;
            state.interstitial.show();
        }
    }

    @Override
    public String getName() {
        return "adxmi";
    }

    /**
     * One placement: its AdData and interstitial; the placement is the third "_" part of the ad
     * id, or the whole id when it has fewer parts.
     */
    class AdState {
        final AdManager adManager = AdManager.this;
        final AdData adData;
        AdxmiInterstitial interstitial;
        boolean loaded;

        AdState(AdData adData) {
            this.adData = adData;
        }

        void load() {
            String placementId = adData.adId;
            // Example: "a_b_c_d" gives placement "c"; "abc" stays "abc".
            String[] parts = adData.adId.split("_");
            if (parts.length >= 3) {
                placementId = parts[2];
            }
            try {
                // The interstitial and its listener are created once per slot, and onAdInit fires
                // only then.
                if (interstitial == null && !TextUtils.isEmpty(placementId)) {
                    interstitial = new AdxmiInterstitial(AppContext.context, placementId);
                    interstitial.setListener(new AdxmiInterstitialCallback(this));
                    listener.onAdInit(adData, placementId);
                }
                listener.onAdStartLoad(adData);
                // An empty placement leaves interstitial null; the NullPointerException lands in
                // the catch, which moves to the next slot.
                interstitial.load();
            } catch (Exception e) {
                listener.onAdError(adData, "adxmi interstitial load error!", e);
                loadNext();
            }
        }

        /**
         * Drops the shown interstitial, so the next load of this slot requests a new one.
         */
        void reset() {
            loaded = false;
            interstitial = null;
        }
    }
}

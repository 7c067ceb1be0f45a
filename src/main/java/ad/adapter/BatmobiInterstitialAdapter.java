/*
 * Loads and shows interstitials through MntLib, keeping one InterstitialSlot per current activity,
 * or per app context when no activity is set. load checks the ad id, derives the placement id,
 * then either creates and loads a new slot or reloads the existing one. show and isReady find the
 * slot again by the same hash-code key. BatmobiInterstitialListener fills each slot's loaded flag
 * and interstitial and clears the adapter's loading flag, and onDestroy frees and drops a
 * destroyed activity's slot.
 */
package ad.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.kg.utils.ads.model.AdData;
import com.mnt.IAdListener;
import com.mnt.MntAdType;
import com.mnt.MntBuild;
import com.mnt.MntInterstitial;
import com.mnt.MntLib;

import java.util.HashMap;

public class BatmobiInterstitialAdapter extends BaseInterstitialAdapter {

    private static BatmobiInterstitialAdapter instance = new BatmobiInterstitialAdapter();

    private String placementId;

    /**
     * One activity's interstitial. Its builder is made once, so every later load of the slot
     * reuses the placementId captured at that moment; loaded and interstitial are written by
     * BatmobiInterstitialListener.
     */
    class InterstitialSlot {
        private MntBuild.Builder builder;
        MntInterstitial interstitial;
        boolean loaded;


        AdData adData;

        public void prepare(AdData adData) {
            this.adData = adData;
            if (builder == null) {
                builder = new MntBuild.Builder(
                        AppContext.context,
                        placementId,
                        MntAdType.INTERSTITIAL_320X480.getType(),
                        createListener()
                );
            }
            load();
        }

        private IAdListener createListener() {
            return new BatmobiInterstitialListener(this);
        }

        public void load() {
            MntLib.load(builder.build());
        }

        public boolean isReady() {
            return loaded;
        }

        /**
         * Does nothing until a load has delivered an interstitial; the page is recorded on the
         * slot's adData before showing.
         */
        public void show(String page) {
            if (interstitial != null) {
                adData.page = page;
                interstitial.show();
            }
        }

        public void destroy() {
            // A failure in the SDK's destroy is reported instead of thrown, so onDestroy still
            // removes the slot afterwards.
            if(interstitial!=null){
                try {
                    interstitial.onDestory();//销毁
                } catch (Exception e) {
                    listener.onAdError(adData, "destroy error!", e);
                }

            }
        }
    }

    // one interstitial slot per activity, keyed by its hash code
    private HashMap<Integer, InterstitialSlot> adSlots = new HashMap<>();

    private BatmobiInterstitialAdapter() {
    }

    public static BatmobiInterstitialAdapter getInstance() {
        return instance;
    }

    @Override
    public void load(AdData adData) {
        // A load in progress blocks a new one, but a null adData always passes through to
        // super.load.
        if(loading&&adData!=null){
            return;
        }
        super.load(adData);
        if (!canLoad()) return;

        // An empty adId keeps the previous placementId. Otherwise the id must split on underscores
        // into exactly three parts, and the placement id is everything after the first underscore,
        // e.g. x_y_z gives y_z.
        if (!TextUtils.isEmpty(this.adData.adId)) {
            String[] adIDs = this.adData.adId.split("_");
            if (adIDs.length != 3) {
                // Clearing loading here keeps the early return above from blocking every later
                // load.
                loading = false;
                this.listener.onAdError(this.adData, "adId error!", null);
                return;
            }
            this.placementId = this.adData.adId.substring(this.adData.adId.indexOf("_") + 1);
        }
        try {
            // Key order is current activity, then app context, then -1 when both are null, so all
            // such calls share one slot; show and isReady repeat this lookup and must stay in step
            // with it.
            int key=-1;
            if(LaunchTarget.activity!=null){
                key=LaunchTarget.activity.hashCode();
            }else if(AppContext.context!=null){
                key=AppContext.context.hashCode();
            }
            // A new slot runs prepare(), which already loads once; an existing slot loads again.
            if(!adSlots.containsKey(key)){
                InterstitialSlot slot = new InterstitialSlot();
                slot.prepare(this.adData);
                adSlots.put(key, slot);
                listener.onAdInit(this.adData, this.adData.adId);
            } else {
                adSlots.get(key).load();
            }
        } catch (Exception e) {
            listener.onAdError(this.adData, "loadAd error!", e);
        }
    }

    @Override
    public  void show(String page) {
        try {
            int key=-1;
            if(LaunchTarget.activity!=null){
                key=LaunchTarget.activity.hashCode();
            }else if(AppContext.context!=null){
                key=AppContext.context.hashCode();
            }
            if(adSlots.containsKey(key)){
                adSlots.get(key).show(page);
            }
        } catch (Exception e) {
            listener.onAdError(this.adData, "showInterstitial error!", e);
        }
    }

    @Override
    public boolean isReady() {
        try {
            int key=-1;
            if(LaunchTarget.activity!=null){
                key=LaunchTarget.activity.hashCode();
            }else if(AppContext.context!=null){
                key=AppContext.context.hashCode();
            }
            if(adSlots.containsKey(key)){
                return adSlots.get(key).isReady();
            }
        } catch (Exception e) {
            listener.onAdError(this.adData, "ready error!", e);
        }
        return false;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Only the destroyed activity's own hash is checked, so a slot stored under the context
        // hash or -1 is not removed here.
        int key=activity.hashCode();
        if(adSlots.containsKey(key)){
            adSlots.get(key).destroy();
            adSlots.remove(key);
        }

    }

    @Override
    public String getName() {
        return "batmobi";
    }
}

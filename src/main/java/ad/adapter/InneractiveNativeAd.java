/*
 * Singleton adapter that requests an Inneractive native ad and shows it inside a container view.
 * load initializes the SDK if needed, takes the spot id from adData.adId, builds a unit controller
 * with the native events and content listeners, replaces the spot, and inflates a fresh layout to
 * hold the ad. InneractiveNativeRequestListener then sets loaded; show binds the controller to the
 * inflated layout, puts it into container and clears loaded. destroy releases the spot before the
 * base cleanup.
 */
package ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveAdViewVideoContentController;
import com.kg.utils.R;
import com.kg.utils.ads.model.AdData;

/**
 * Inneractive 原生广告
 */
public class InneractiveNativeAd extends BaseAd{

    private static InneractiveNativeAd instance = new InneractiveNativeAd();

    public static InneractiveNativeAd getInstance() {
        return instance;
    }

    private InneractiveAdSpot spot;
    private LinearLayout adLayout;

    private InneractiveAdViewUnitController unitController;
    /**
     * Both listeners are created once with the singleton and reused by every spot and controller
     * that load builds.
     */
    private InneractiveAdSpot.RequestListener requestListener = new InneractiveNativeRequestListener(this);
    private InneractiveAdViewEventsListener eventsListener = new InneractiveNativeEventsListener(this);

    private ViewGroup adContainer;

    private InneractiveNativeAd(){
    }

    @Override
    public void load(AdData adData) {

        // SDK initialization is attempted before the loading check, so it runs even on calls that
        // return early.
        if (!InneractiveAdManager.wasInitialized()) {
            InneractiveSdkInitializer.initialize();
        }

        // A request while another is in flight is dropped; a call with null adData is not stopped
        // by this check.
        if(loading && adData !=null){
            return;
        }

        super.load(adData);

        if(!canLoad()){
            return;
        }

        String spotId = "";
        // adId must have exactly two "_"-separated parts and the second is the spot id, e.g.
        // "native_123" gives "123"; any other count leaves spotId empty and the load stops here.
        String[] splitAdID = this.adData.adId.split("_");
        if (splitAdID != null && splitAdID.length == 2) {
            spotId = splitAdID[1];
        }
        if(TextUtils.isEmpty(spotId)){
            loading = false;
            this.listener.onAdError(this.adData, "adId error!", null);
            return;
        }

        // Unlike the video ad, a fresh unit controller and spot are built on every load; the
        // previous spot is destroyed.
        unitController = new InneractiveAdViewUnitController();
        unitController.setEventsListener(eventsListener);

        InneractiveAdViewVideoContentController contentController = new InneractiveAdViewVideoContentController();
        contentController.setEventsListener(new InneractiveNativeContentListener(this));

        unitController.addContentController(contentController);

        if (spot != null) spot.destroy();
        spot = InneractiveAdSpotManager.get().createSpot();
        spot.addUnitController(unitController);
        spot.setRequestListener(requestListener);

        // The layout is inflated anew on each load, so show binds to the layout made for the
        // current spot.
        adContainer = (ViewGroup) ((LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.kg_native_ia, null);
        adContainer.setBackgroundResource(android.R.color.transparent);
        adLayout = adContainer.findViewById(R.id.inneractive_ad_layout);

        adLayout.setGravity(Gravity.CENTER);

        InneractiveAdRequest inneractiveAdRequest = new InneractiveAdRequest(spotId);

        AdLogger.log("InnerActiveNative","loadAd","inneractive","native",null,"adId："+spotId);

        spot.requestAd(inneractiveAdRequest);

    }

    @Override
    public void show(String page) {

        // show needs both the inherited container and the layout inflated by load; without either
        // it does nothing.
        if(container == null || adLayout == null){
            return;
        }

        // Readiness here comes from the spot itself, not from the loaded flag that isReady
        // returns.
        if (spot.isReady()) {

            adData.page = page;

            // Earlier children are removed so the host holds only this ad's layout.
            container.removeAllViews();

            //显示
            unitController.bindView(adLayout);

            container.addView(adContainer);

            // Showing consumes the ad: isReady stays false until the next successful request.
            loaded = false;

            listener.onAdShow(adData);
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void destroy(Activity activity) {

        if (spot != null) spot.destroy();

        super.destroy(activity);
    }

    @Override
    public String getNetworkName() {
        return "inneractive";
    }
}

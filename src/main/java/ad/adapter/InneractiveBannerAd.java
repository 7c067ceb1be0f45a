/*
 * Singleton banner adapter for the Inneractive SDK. load initialises the SDK if needed and lets
 * BaseBannerAdapter.load take the ad data. It then derives the spot id from adId, builds a fresh
 * unit controller and spot (destroying the old spot) and requests the ad; the outcome goes to an
 * InneractiveBannerRequestListener made with this adapter. getView binds the ready ad into an
 * inflated kg_native_ia layout and reports the show, while clicks arrive through eventsListener.
 */
package ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.kg.utils.R;
import com.kg.utils.ads.model.AdData;

/**
 * Inneractive banner, the twin of InneractiveNativeAd: the loaded ad is bound into the
 * kg_native_ia layout that getView returns.
 */
public class InneractiveBannerAd extends BaseBannerAdapter {

    private static InneractiveBannerAd instance = new InneractiveBannerAd();

    public static InneractiveBannerAd getInstance() {
        return instance;
    }

    private InneractiveAdSpot spot;
    private InneractiveAdViewUnitController unitController;
    /**
     * Created once and set on every new spot.
     */
    private InneractiveAdSpot.RequestListener requestListener = new InneractiveBannerRequestListener(this);

    // only clicks are reported; the impression is reported by getView
    private InneractiveAdViewEventsListener eventsListener = new InneractiveAdViewEventsListener() {
        @Override
        public void onAdImpression(InneractiveAdSpot adSpot) {
        }

        @Override
        public void onAdClicked(InneractiveAdSpot adSpot) {
            listener.onAdClicked(adData);
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
        }

        @Override
        public void onAdExpanded(InneractiveAdSpot adSpot) {
        }

        @Override
        public void onAdResized(InneractiveAdSpot adSpot) {
        }

        @Override
        public void onAdCollapsed(InneractiveAdSpot adSpot) {
        }
    };

    private InneractiveBannerAd() {
    }

    @Override
    public void load(AdData adData) {
        // The SDK must be initialised before a spot is created below.
        if (!InneractiveAdManager.wasInitialized()) {
            InneractiveSdkInitializer.initialize();
        }
        // A second load with ad data is dropped while one is in flight; a null adData is not
        // stopped here.
        if (loading && adData != null) {
            return;
        }
        super.load(adData);
        if (!canLoad()) {
            return;
        }
        // adId "banner_123" gives the spot id "123"; any other shape stops the load.
        String spotId = "";
        String[] splitAdID = this.adData.adId.split("_");
        if (splitAdID.length == 2) {
            spotId = splitAdID[1];
        }
        if (TextUtils.isEmpty(spotId)) {
            // Cleared so the in-flight guard above does not swallow the next load. An adId such as
            // "banner_" splits to just ["banner"] and ends here.
            loading = false;
            return;
        }
        // A new controller per load, so the events listener is attached to the unit of this spot.
        unitController = new InneractiveAdViewUnitController();
        unitController.setEventsListener(eventsListener);
        if (spot != null) {
            spot.destroy();
        }
        spot = InneractiveAdSpotManager.get().createSpot();
        spot.addUnitController(unitController);
        spot.setRequestListener(requestListener);
        AdLogger.log("InnerActiveBanner", "loadAd", "inneractive", "banner", null, "adId：" + spotId);
        // Start is reported before the request, so the listener sees it ahead of any result.
        listener.onAdStartLoad(this.adData);
        spot.requestAd(new InneractiveAdRequest(spotId));
    }

    /**
     * Binds the loaded ad into a new layout and returns it; null when nothing is loaded.
     */
    @Override
    public View getView() {
        // Both the loaded flag and the spot's own readiness must hold.
        if (!loaded || spot == null || !spot.isReady()) {
            return null;
        }
        ViewGroup adContainer = (ViewGroup) LayoutInflater.from(AppContext.context).inflate(R.layout.kg_native_ia, null);
        LinearLayout adLayout = adContainer.findViewById(R.id.inneractive_ad_layout);
        adLayout.setGravity(Gravity.CENTER);
        unitController.bindView(adLayout);
        // Cleared so each loaded ad is handed out once; isReady and a second getView then report
        // nothing until the next load.
        loaded = false;
        listener.onAdShow(adData);
        return adContainer;
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void destroy(Activity activity) {
        // The spot is destroyed before the base class cleans up.
        if (spot != null) spot.destroy();
        super.destroy(activity);
    }

    @Override
    public String getNetworkName() {
        return "inneractive";
    }
}

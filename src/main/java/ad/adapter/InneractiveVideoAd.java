/*
 * Singleton adapter for Inneractive full-screen video ads that reward a completed view. load makes
 * sure the SDK is initialized, takes the spot id from adData.adId, wires the spot, full-screen
 * unit controller and video content listener once, and sends a new request.
 * InneractiveVideoRequestListener sets loaded on success, InneractiveVideoEventsListener clears it
 * on impression or dismissal, and InneractiveVideoContentListener reports completion and reward.
 * show launches the ad on LaunchTarget.activity; destroy releases and nulls the spot so the next
 * load rebuilds everything.
 */
package ad.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.kg.utils.ads.model.AdData;

/**
 * Inneractive 视频广告
 */
public class InneractiveVideoAd extends BaseVideoAdapter {
    private static InneractiveVideoAd instance = new InneractiveVideoAd();

    public static InneractiveVideoAd getInstance() {
        return instance;
    }

    private InneractiveFullscreenUnitController fullscreenUnitController;

    private InneractiveAdSpot spot;
    /**
     * These listener objects live as long as the singleton and are attached to whichever spot load
     * builds.
     */
    private VideoContentListener contentListener = new InneractiveVideoContentListener(this);
    private InneractiveFullscreenAdEventsListener eventsListener = new InneractiveVideoEventsListener(this);

    private InneractiveVideoAd() {

    }

    @Override
    public void load(AdData adData) {
        if (!InneractiveAdManager.wasInitialized()) {
            InneractiveSdkInitializer.initialize();
        }

        // Overlapping requests are ignored while loading; a call with null adData is not stopped
        // by this check.
        if (loading && adData != null) {
            return;
        }
        super.load(adData);

        if (!canLoad()) {
            return;
        }

        String spotId = "";
        // Same rule as the native adapter: exactly two "_" parts, the second being the spot id,
        // e.g. "video_42" gives "42"; any other count ends the load with an adId error.
        String[] splitAdID = this.adData.adId.split("_");
        if (splitAdID != null && splitAdID.length == 2) {
            spotId = splitAdID[1];
        }
        if (TextUtils.isEmpty(spotId)) {
            loading = false;
            this.listener.onAdError(this.adData, "adId error!", null);
            return;
        }

        // Spot, unit controller and listeners are created on the first load after construction or
        // destroy and reused for every later request; only the request object is new each time.
        if (spot == null) {

            //创建InneractiveAdSpot
            spot = InneractiveAdSpotManager.get().createSpot();

            //创建InneractiveFullscreenUnitController
            fullscreenUnitController = new InneractiveFullscreenUnitController();

            //添加UnitController到spot
            spot.addUnitController(fullscreenUnitController);

            //需要一个内容类型的控制器，这里我们添加视频，因此我们需要InneractiveAdViewVideoContentController
            InneractiveAdViewVideoContentController videoController = new InneractiveAdViewVideoContentController();
            videoController.setEventsListener(contentListener);
            fullscreenUnitController.addContentController(videoController);
            //set UnitController event listener to track ad events as ad show and video completed
            fullscreenUnitController.setEventsListener(eventsListener);

            // requestListener is declared further down, but field initializers run at
            // construction, so it is set before any load attaches it here; it alone sets loaded.
            spot.setRequestListener(requestListener);
        }

        InneractiveAdRequest request = new InneractiveAdRequest(spotId);

        AdLogger.log("InnerActiveVideo","loadAd","inneractive","video",null,"adId："+spotId);

        //跟InnerActive要广告
        spot.requestAd(request);


    }

    @Override
    public void show(String page) {

        //检查广告是否准备好
        if (spot != null && spot.isReady() && fullscreenUnitController != null) {

            // The page is recorded only when the ad is actually launched, so later callbacks log
            // where it appeared.
            adData.page = page;

            //显示广告
            fullscreenUnitController.show(LaunchTarget.activity);

        }
    }

    @Override
    public boolean isReady() {
        // Set by the request listener and cleared on impression or dismissal.
        return loaded;
    }

    @Override
    public String getNetworkName() {
        return "inneractive";
    }

    private InneractiveAdSpot.RequestListener requestListener = new InneractiveVideoRequestListener(this);

    @Override
    public void destroy(Activity activity) {

        if (spot != null) spot.destroy();
        // Nulling the spot makes the next load create a new spot and controller and wire the
        // listeners again.
        spot = null;

        super.destroy(activity);
    }
}

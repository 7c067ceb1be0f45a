package ad.adapter;

import com.kg.utils.ads.model.AdBase;
import com.kg.utils.ads.model.AdData;
import com.kg.utils.data.DataAgent;

/**
 * The program's one adapter listener: logs each ad event and reports it through
 * DataAgent.trackAdEvent. Every adapter starts with it as its listener.
 */
public class AdEventDispatcher implements AdAdapterListener {
    public static final AdEventDispatcher listener = new AdEventDispatcher();
    public static final AdEventDispatcher instance = listener;

    private static void event(AdBase ad, String action, String msg) {
        event(ad, action, true, msg);
    }

    private static void event(AdBase ad, String action, boolean report, String msg) {
        String name = ad == null ? null : ad.name;
        String type = ad == null ? null : ad.type;
        String page = ad == null ? null : ad.page;
        AdLogger.log("AdEventDispatcher", action, name, type, page, msg);
        if (report) {
            String adId = ad instanceof AdData ? ((AdData) ad).adId : null;
            DataAgent.trackAdEvent(type, action, adId, page, name, null);
        }
    }

    @Override
    public void onAdInit(AdBase ad, String id) {
        event(ad, "init", "init " + id);
    }

    @Override
    public void onAdStartLoad(AdBase ad) {
        event(ad, "load", "start load");
    }

    @Override
    public void onAdLoadSucceeded(AdBase ad, AdAdapterMarker adapter) {
        event(ad, "fetched", "loaded by " + (adapter == null ? null : adapter.getClass().getSimpleName()));
    }

    @Override
    public void onAdLoadSucceeded(AdBase ad) {
        event(ad, "fetched", "loaded");
    }

    @Override
    public void onAdNoFound(AdBase ad) {
        event(ad, "failed", "no fill");
    }

    @Override
    public void onAdError(AdBase ad, String msg, Throwable e) {
        event(ad, "failed", msg + (e == null ? "" : ": " + e));
    }

    @Override
    public void onAdShow(AdBase ad) {
        event(ad, "show", "show");
    }

    @Override
    public void onAdClicked(AdBase ad) {
        event(ad, "click", "click");
    }

    @Override
    public void onAdClosed(AdBase ad) {
        event(ad, "close", "close");
    }

    @Override
    public void onRewarded(AdBase ad) {
        event(ad, "rewarded", false, "rewarded");
    }

    @Override
    public void onAdView(AdBase ad) {
        event(ad, "view", false, "video start");
    }

    @Override
    public void onAdViewEnd(AdBase ad) {
        event(ad, "viewEnd", false, "video end");
    }
}

/*
 * Turns each adapter event into a log line and an analytics report, then forwards it unchanged to
 * the app's listener. Each callback builds a short message, hands it to the private event helper,
 * and reads appListener at call time, so a listener set later still receives later events. Reward,
 * video start and video end are logged but not reported to DataAgent.
 */
package ad.adapter;

import com.kg.utils.ads.model.AdBase;
import com.kg.utils.ads.model.AdData;
import com.kg.utils.data.DataAgent;

/**
 * The program's one adapter listener: logs each ad event and reports it through
 * DataAgent.trackAdEvent, then passes it on to appListener when the app has set one. Every adapter
 * starts with it as its listener.
 */
public class AdEventDispatcher implements AdAdapterListener {
    public static final AdEventDispatcher listener = new AdEventDispatcher();
    /**
     * A second name for the same object, so instance == listener.
     */
    public static final AdEventDispatcher instance = listener;
    /** The app's own listener (e.g. to grant a reward in onRewarded); null until the app sets it. */
    public static AdAdapterListener appListener;

    /**
     * Logs and reports; every callback except the reward and video ones goes through here.
     */
    private static void event(AdBase ad, String action, String msg) {
        event(ad, action, true, msg);
    }

    /**
     * A null ad gives null name, type and page; the ad id is taken only from an AdData, otherwise
     * null is reported.
     */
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
        if (appListener != null) appListener.onAdInit(ad, id);
    }

    @Override
    public void onAdStartLoad(AdBase ad) {
        event(ad, "load", "start load");
        if (appListener != null) appListener.onAdStartLoad(ad);
    }

    @Override
    public void onAdLoadSucceeded(AdBase ad, AdAdapterMarker adapter) {
        // Logs the adapter's simple class name, or null when no adapter is passed.
        event(ad, "fetched", "loaded by " + (adapter == null ? null : adapter.getClass().getSimpleName()));
        if (appListener != null) appListener.onAdLoadSucceeded(ad, adapter);
    }

    @Override
    public void onAdLoadSucceeded(AdBase ad) {
        event(ad, "fetched", "loaded");
        if (appListener != null) appListener.onAdLoadSucceeded(ad);
    }

    @Override
    public void onAdNoFound(AdBase ad) {
        // No fill and errors share the "failed" action; only the message tells them apart.
        event(ad, "failed", "no fill");
        if (appListener != null) appListener.onAdNoFound(ad);
    }

    @Override
    public void onAdError(AdBase ad, String msg, Throwable e) {
        // With msg "load error" and an IOException without a message, the text is "load error:
        // java.io.IOException"; with no throwable it is msg alone.
        event(ad, "failed", msg + (e == null ? "" : ": " + e));
        if (appListener != null) appListener.onAdError(ad, msg, e);
    }

    @Override
    public void onAdShow(AdBase ad) {
        event(ad, "show", "show");
        if (appListener != null) appListener.onAdShow(ad);
    }

    @Override
    public void onAdClicked(AdBase ad) {
        event(ad, "click", "click");
        if (appListener != null) appListener.onAdClicked(ad);
    }

    @Override
    public void onAdClosed(AdBase ad) {
        event(ad, "close", "close");
        if (appListener != null) appListener.onAdClosed(ad);
    }

    @Override
    public void onRewarded(AdBase ad) {
        // report is false: the event is logged but no DataAgent event is sent.
        event(ad, "rewarded", false, "rewarded");
        if (appListener != null) appListener.onRewarded(ad);
    }

    @Override
    public void onAdView(AdBase ad) {
        event(ad, "view", false, "video start");
        if (appListener != null) appListener.onAdView(ad);
    }

    @Override
    public void onAdViewEnd(AdBase ad) {
        event(ad, "viewEnd", false, "video end");
        if (appListener != null) appListener.onAdViewEnd(ad);
    }
}

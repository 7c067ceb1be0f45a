package ad.adapter;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;

/**
 * Forwards view events from InneractiveNativeAd's unit controller. A click goes to the owner's
 * listener, impressions are ignored, and browser, external-app, expand, resize and collapse events
 * are only logged with the owner's adData name and page.
 */
class InneractiveNativeEventsListener implements InneractiveAdViewEventsListener {

    final InneractiveNativeAd owner;

    InneractiveNativeEventsListener(InneractiveNativeAd inneractiveNativeAd){
        this.owner = inneractiveNativeAd;
    }

    @Override
    public void onAdImpression(final InneractiveAdSpot adSpot) {
    }

    @Override
    public void onAdClicked(InneractiveAdSpot adSpot) {
        owner.listener.onAdClicked(owner.adData);
    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
        // Logging only; no state changes or listener calls follow these events.
        AdLogger.log("InnerActiveNative", "createEventListener", owner.adData.name, "banner", owner.adData.page, "inneractive EventsListener onAdWillCloseInternalBrowser");
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
        AdLogger.log("InnerActiveNative", "createEventListener", owner.adData.name, "banner", owner.adData.page, "inneractive EventsListener onAdWillOpenExternalApp");
    }

    @Override
    public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {
        AdLogger.log("InnerActiveNative", "createEventListener", owner.adData.name, "banner", owner.adData.page, "inneractive EventsListener onAdExpanded");
    }

    @Override
    public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {
        AdLogger.log("InnerActiveNative", "createEventListener", owner.adData.name, "banner", owner.adData.page, "inneractive EventsListener onAdResized");
    }

    @Override
    public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {
        AdLogger.log("InnerActiveNative", "createEventListener", owner.adData.name, "banner", owner.adData.page, "inneractive EventsListener onAdCollapsed");
    }
}

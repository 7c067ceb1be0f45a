package ad.adapter;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;

/**
 * Turns full-screen events from InneractiveVideoAd's unit controller into listener calls.
 * Impression reports the show and dismissal reports the close, and both clear the owner's loaded
 * flag; clicks are forwarded, and internal-browser and external-app events are only logged with
 * the page that show recorded.
 */
class InneractiveVideoEventsListener implements InneractiveFullscreenAdEventsListener {

    final InneractiveVideoAd owner;

    InneractiveVideoEventsListener(InneractiveVideoAd inneractiveVideoAd) {
        this.owner = inneractiveVideoAd;
    }

    /**
     * 此回调在广告被判定为有效展示时触发。
     */
    @Override
    public void onAdImpression(InneractiveAdSpot adSpot) {
        // Clearing loaded at impression makes isReady false from the moment the ad is seen until
        // the next successful request.
        owner.loaded = false;
        owner.listener.onAdShow(owner.adData);

    }

    /**
     * 当用户点击广告时，这个回调被触发
     */
    @Override
    public void onAdClicked(InneractiveAdSpot adSpot) {
        owner.listener.onAdClicked(owner.adData);

    }

    /**
     * 当内部浏览器将要关闭的时候被调用。
     */
    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
        AdLogger.log("InnerActiveVideo", "createEventListener", "inneractive", "banner", owner.adData.page, "inneractive EventsListener onAdWillCloseInternalBrowser");
    }

    /**
     * 在外部应用中打开广告内容时调用。
     */
    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
        AdLogger.log("InnerActiveVideo", "createEventListener", "inneractive", "banner", owner.adData.page, "inneractive EventsListener onAdWillOpenExternalApp");
    }

    /**
     * 全屏广告被关闭时调用。
     */
    @Override
    public void onAdDismissed(InneractiveAdSpot adSpot) {
        owner.loaded = false;
        owner.listener.onAdClosed(owner.adData);
    }
}

package ad.adapter;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Maps IronSource rewarded-video callbacks onto the owner's listener. Availability changes serve
 * as load results: true clears loading and reports the singleton as loaded, false reports no-fill
 * and calls onLoadFailed. Open, start, end, reward, click and close become show, view, view-end,
 * rewarded, clicked and closed, and a show failure becomes an error.
 */
class IronSourceRewardedVideoListener implements RewardedVideoListener {

    final IronSourceRewardedVideoAd owner;

    IronSourceRewardedVideoListener(IronSourceRewardedVideoAd owner){
        this.owner = owner;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        owner.listener.onAdShow(owner.adData);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        owner.listener.onAdClosed(owner.adData);
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        if(available){
            // loaded is not set here; the owner's isReady asks IronSource directly instead.
            owner.loading = false;
            owner.listener.onAdLoadSucceeded(owner.adData,IronSourceRewardedVideoAd.getInstance());
        }else{
            // owner.adData in these calls is whatever the latest load stored.
            owner.listener.onAdNoFound(owner.adData);
            owner.onLoadFailed();
        }
    }

    @Override
    public void onRewardedVideoAdStarted() {
        owner.listener.onAdView(owner.adData);
    }

    @Override
    public void onRewardedVideoAdEnded() {
        owner.listener.onAdViewEnd(owner.adData);
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        owner.listener.onRewarded(owner.adData);
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        if(ironSourceError != null){
            owner.listener.onAdError(owner.adData, ironSourceError.getErrorMessage(),null);
        }else{
            owner.listener.onAdError(owner.adData,"load ad error!",null);
        }
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        owner.listener.onAdClicked(owner.adData);
    }
}

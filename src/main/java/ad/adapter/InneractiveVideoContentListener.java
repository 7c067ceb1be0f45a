package ad.adapter;

import com.fyber.inneractive.sdk.external.VideoContentListener;

/**
 * Reports playback outcomes of InneractiveVideoAd to its listener: completion sends view-end and
 * then reward, a player error sends a show failure, and progress is ignored.
 */
class InneractiveVideoContentListener implements VideoContentListener {

    final InneractiveVideoAd owner;

    InneractiveVideoContentListener(InneractiveVideoAd inneractiveVideoAd){
        this.owner = inneractiveVideoAd;
    }

    @Override
    public void onProgress(int totalSeconds, int positionSeconds) {

    }

    @Override
    public void onCompleted() {
        //广告完成回调; a completed video earns the reward
        owner.listener.onAdViewEnd(owner.adData);
        owner.listener.onRewarded(owner.adData);
    }

    @Override
    public void onPlayerError() {
        //广告播放出错
        owner.listener.onAdError(owner.adData,"show ad failed!", null);
    }
}

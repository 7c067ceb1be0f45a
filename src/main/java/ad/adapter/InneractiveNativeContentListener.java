/*
 * Forwards the video end and player errors of an InneractiveNativeAd's content to that ad's
 * listener, with the ad data it holds at callback time; progress ticks are dropped.
 */
package ad.adapter;

import com.fyber.inneractive.sdk.external.VideoContentListener;

/**
 * Video playback callbacks of the native ad's content; progress is ignored.
 */
class InneractiveNativeContentListener implements VideoContentListener {

    final InneractiveNativeAd owner;

    InneractiveNativeContentListener(InneractiveNativeAd inneractiveNativeAd) {
        this.owner = inneractiveNativeAd;
    }

    @Override
    public void onProgress(int totalSeconds, int positionSeconds) {

    }

    @Override
    public void onCompleted() {
        owner.listener.onAdViewEnd(owner.adData);
    }

    @Override
    public void onPlayerError() {
        owner.listener.onAdError(owner.adData, "show ad failed!", null);
    }
}

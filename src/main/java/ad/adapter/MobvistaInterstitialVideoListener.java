/*
 * Maps interstitial video callbacks onto the adapter's ready and loading flags and its listener.
 * Only a successful load sets ready; show, show failure, close and click clear both flags, while a
 * failed load clears ready, reports no fill and resets the adapter.
 */
package ad.adapter;

import com.mobvista.msdk.interstitialvideo.out.InterstitialVideoListenr;

class MobvistaInterstitialVideoListener implements InterstitialVideoListenr {
    final MobvistaInterstitialVideoAdapter adapter;
    MobvistaInterstitialVideoListener(MobvistaInterstitialVideoAdapter adapter) {
        this.adapter=adapter;
    }

    public void onVideoLoadSuccess(String unitId) {
        adapter.ready = true;
        adapter.loading = false;
        adapter.listener.onAdLoadSucceeded(adapter.adData, MobvistaInterstitialVideoAdapter.getInstance());
    }

    public void onVideoLoadFail(String errorMessage) {
        adapter.ready = false;
        adapter.listener.onAdNoFound(adapter.adData);
        adapter.reset();
    }

    public void onAdShow() {
        adapter.ready = false;
        adapter.loading = false;
        adapter.listener.onAdShow(adapter.adData);
    }

    public void onShowFail(String errorMessage) {
        adapter.ready = false;
        adapter.loading = false;
        adapter.listener.onAdError(adapter.adData, errorMessage, null);
    }

    /**
     * isCompleteView is not read; a close is handled the same whether or not the video finished.
     */
    public void onAdClose(boolean isCompleteView) {
        adapter.ready = false;
        adapter.loading = false;
        adapter.listener.onAdClosed(adapter.adData);
    }

    public void onVideoAdClicked(String unitId) {
        adapter.ready = false;
        adapter.loading = false;
        adapter.listener.onAdClicked(adapter.adData);
    }
}

/*
 * Relays Adxmi interstitial events for one ad slot to the manager's listener. It keeps the slot's
 * loaded flag and the manager's loading flag in step, and a failed load moves the manager on to
 * its next ad.
 */
package ad.adapter;

import com.adxmi.android.AdError;
import com.adxmi.android.AdxmiInterstitial;
import com.adxmi.android.AdxmiInterstitialListener;

class AdxmiInterstitialCallback implements AdxmiInterstitialListener {

    final AdManager.AdState adState;

    AdxmiInterstitialCallback(AdManager.AdState adState) {
        this.adState = adState;
    }

    @Override
    public void onLoadSuccess(final AdxmiInterstitial ad) {
        adState.loaded = true;
        adState.adManager.loading = false;
        adState.adManager.listener.onAdLoadSucceeded(adState.adData, adState.adManager);
    }

    @Override
    public void onLoadFail(final AdxmiInterstitial ad, AdError error) {
        adState.loaded = false;
        adState.adManager.listener.onAdNoFound(adState.adData);
        // The numeric error code alone becomes the message, so code 3 is sent as "3".
        adState.adManager.listener.onAdError(adState.adData,error.getCode()+"",null);
        // The no-fill and error reports go out before the manager moves on to the next ad.
        adState.adManager.loadNext();
    }

    @Override
    public void onShowSuccess(final AdxmiInterstitial ad) {
        adState.loaded = false;
        adState.adManager.loading = false;
        adState.adManager.listener.onAdShow(adState.adData);
    }

    @Override
    public void onClick(final AdxmiInterstitial ad) {
        adState.adManager.listener.onAdClicked(adState.adData);

    }

    @Override
    public void onClose(final AdxmiInterstitial ad) {
        // loaded is cleared before reset() runs and before the listener hears of the close.
        adState.loaded = false;
        adState.reset();
        adState.adManager.listener.onAdClosed(adState.adData);
    }

}

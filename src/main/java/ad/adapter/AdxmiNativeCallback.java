/*
 * Feeds Adxmi native load, impression and click events back into the shared AdxmiNativeAdapter,
 * updating its loaded and loading flags and forwarding each event to its listener.
 */
package ad.adapter;

import com.adxmi.android.AdError;
import com.adxmi.android.AdxmiNativeAd;
import com.adxmi.android.AdxmiNativeAdListener;

class AdxmiNativeCallback implements AdxmiNativeAdListener {

    final AdxmiNativeAdapter adapter;

    AdxmiNativeCallback(AdxmiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadSuccess(final AdxmiNativeAd nativeAd) {
        adapter.loaded = true;
        adapter.loading = false;
        adapter.listener.onAdLoadSucceeded(adapter.adData,adapter);
    }

    @Override
    public void onLoadError(final AdxmiNativeAd nativeAd, AdError error) {
        adapter.loaded = false;
        adapter.listener.onAdNoFound(adapter.adData);
        // Code and message are joined by a comma, so code 2 with message "x" becomes "2,x".
        adapter.listener.onAdError(adapter.adData,error.getCode()+","+error.getMessage(),null);
        adapter.reset();
    }

    @Override
    public void onImpress(final AdxmiNativeAd nativeAd) {
        // An impression uses up the ad, so isReady turns false until a later load succeeds.
        adapter.loaded = false;
        adapter.loading = false;
        adapter.listener.onAdShow(adapter.adData);
    }

    @Override
    public void onClick(final AdxmiNativeAd nativeAd) {
        adapter.listener.onAdClicked(adapter.adData);
    }

}

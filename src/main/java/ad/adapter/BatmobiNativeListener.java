/*
 * Receives MntLib native-load callbacks for the single BatmobiNativeAdapter, storing the delivered
 * MntNative batch and keeping its ready and loading flags. No-fill and errors clear ready and
 * reset the adapter. Close only clears ready, while show and click are forwarded unchanged.
 */
package ad.adapter;

import com.mnt.AdError;
import com.mnt.IAdListener;
import com.mnt.MntNative;

class BatmobiNativeListener implements IAdListener {
    final BatmobiNativeAdapter adapter;

    BatmobiNativeListener(BatmobiNativeAdapter adapter) {
        this.adapter=adapter;
    }

    public void onAdLoadFinish(Object ad) {
        if (ad == null) {
            adapter.ready = false;
            adapter.listener.onAdNoFound(adapter.adData);
            adapter.reset();
            return;
        }

        // A non-null result of any other type is ignored and leaves loading set.
        if (ad instanceof MntNative) {
            adapter.ready = true;
            adapter.loading = false;
            adapter.nativeAd = (MntNative) ad;
            adapter.listener.onAdLoadSucceeded(adapter.adData, adapter);
        }
    }

    public void onAdError(AdError error) {
        adapter.ready = false;
        adapter.listener.onAdError(adapter.adData, String.valueOf(error.getErrorCode()), null);
        adapter.reset();
    }

    public void onAdClosed() {
        adapter.ready = false;
    }

    public void onAdShowed() {
        adapter.listener.onAdShow(adapter.adData);
    }

    public void onAdClicked() {
        adapter.listener.onAdClicked(adapter.adData);
    }
}

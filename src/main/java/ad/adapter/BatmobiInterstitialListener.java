/*
 * Turns MntLib callbacks for one interstitial slot into slot state and events on the adapter
 * singleton's listener. Only a successful load sets slot.loaded; every other callback clears it.
 * No-fill and errors also call reset, while show, click and close clear the adapter's loading flag
 * so load can run again.
 */
package ad.adapter;

import com.mnt.AdError;
import com.mnt.IAdListener;
import com.mnt.MntInterstitial;

class BatmobiInterstitialListener implements IAdListener {
    final BatmobiInterstitialAdapter.InterstitialSlot slot;

    BatmobiInterstitialListener(BatmobiInterstitialAdapter.InterstitialSlot slot){
        this.slot=slot;
    }

    @Override
    public void onAdLoadFinish(Object ad) {
        if(ad==null){
            slot.loaded=false;
            BatmobiInterstitialAdapter .getInstance() .listener.onAdNoFound(slot.adData);
            BatmobiInterstitialAdapter.getInstance().reset();
            return;
        }
        // A non-null result of any other type is ignored: no event fires and loading stays set.
        if (ad instanceof MntInterstitial) {
            slot.loaded=true;
            BatmobiInterstitialAdapter.getInstance().loading=false;
            slot.interstitial=(MntInterstitial)ad;
            BatmobiInterstitialAdapter .getInstance() .listener.onAdLoadSucceeded(slot.adData,BatmobiInterstitialAdapter.getInstance());
        }
    }

    @Override
    public void onAdError(AdError error) {
        slot.loaded=false;
        // Only the SDK's numeric error code is forwarded, as the message text.
        BatmobiInterstitialAdapter .getInstance() .listener.onAdError(slot.adData, String.valueOf(error.getErrorCode()), null);
        BatmobiInterstitialAdapter.getInstance().reset();
    }

    @Override
    public void onAdClosed() {
        slot.loaded=false;
        BatmobiInterstitialAdapter.getInstance().loading=false;
        BatmobiInterstitialAdapter .getInstance() .listener.onAdClosed(slot.adData);
    }

    @Override
    public void onAdShowed() {
        slot.loaded=false;
        BatmobiInterstitialAdapter.getInstance().loading=false;
        BatmobiInterstitialAdapter .getInstance() .listener.onAdShow(slot.adData);
    }

    @Override
    public void onAdClicked() {
        slot.loaded=false;
        BatmobiInterstitialAdapter.getInstance().loading=false;
        BatmobiInterstitialAdapter .getInstance() .listener.onAdClicked(slot.adData);
    }

}

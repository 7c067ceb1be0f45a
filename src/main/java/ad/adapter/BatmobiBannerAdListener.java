/*
 * Receives MntLib callbacks for BatmobiBannerAd and writes results straight into the owner's
 * fields before telling the owner's listener. A loaded MntBanner is stored and marks the owner
 * ready, a null result or an error clears loaded and calls onLoadFailed, and clicks are forwarded.
 */
package ad.adapter;

import com.mnt.AdError;
import com.mnt.IAdListener;
import com.mnt.MntBanner;

class BatmobiBannerAdListener implements IAdListener {

    final BatmobiBannerAd owner;

    BatmobiBannerAdListener(BatmobiBannerAd batmobiBannerAd){
        this.owner = batmobiBannerAd;
    }

    @Override
    public void onAdLoadFinish(Object ad) {
        if (ad == null) {
            owner.listener.onAdNoFound(owner.adData);
            owner.loaded = false;
            owner.onLoadFailed();
        } else {
            // A non-null result that is not an MntBanner is ignored: neither success nor failure
            // is reported.
            if (ad instanceof MntBanner) {

                owner.banner = (MntBanner) ad;

                owner.bannerLoading = false;
                owner.loaded = true;
                owner.listener.onAdLoadSucceeded(owner.adData,BatmobiBannerAd.getInstance());
            }
        }
    }

    @Override
    public void onAdError(AdError error) {
        owner.loaded = false;

        if (error != null) {
            // The numeric error code is sent as its decimal string.
            owner.listener.onAdError(owner.adData, String.valueOf(error.getErrorCode()), null);
        } else {
            owner.listener.onAdError(owner.adData, "AdError is Null!",null);
        }

        owner.onLoadFailed();
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdClicked() {
        owner.listener.onAdClicked(owner.adData);
    }
}

/*
 * Singleton rewarded-video adapter over the IronSource static API. Unlike the interstitial, load
 * sends no request: it reports the start and registers IronSourceRewardedVideoListener once, after
 * which IronSource's availability callbacks report success or no-fill. isReady and show both ask
 * IronSource whether a video is available instead of keeping a loaded flag.
 */
package ad.adapter;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.kg.utils.ads.model.AdData;

public class IronSourceRewardedVideoAd extends BaseVideoAdapter {

    private static IronSourceRewardedVideoAd instance = new IronSourceRewardedVideoAd();

    public static IronSourceRewardedVideoAd getInstance(){
        return instance;
    }

    private IronSourceRewardedVideoAd(){
    }

    private RewardedVideoListener rewardedListener;

    @Override
    public void load(AdData adData) {
        if((loading && adData !=null)){
            return;
        }
        super.load(adData);
        if(!canLoad()){
            return;
        }
        // The start is reported on every load that passes canLoad, before the listener is
        // registered.
        listener.onAdStartLoad(this.adData);

        if(rewardedListener == null){
            try{
                rewardedListener = createListener();
                IronSource.setRewardedVideoListener(rewardedListener);
            }catch (Exception e){
            }
        }

    }

    private RewardedVideoListener createListener() {
        return new IronSourceRewardedVideoListener(this);
    }


    @Override
    public boolean isReady() {
        boolean available = false;
        try{
            available = IronSource.isRewardedVideoAvailable();
        }catch (Exception e){
            // A failed check counts as not ready and is also reported as an error.
            listener.onAdError(adData,"check ready error!", e);
        }
        return available;
    }

    @Override
    public String getNetworkName() {
        return "ironsource";
    }

    @Override
    public void show(String page) {

        try{
            // With no video available show does nothing and sends no callback.
            if(IronSource.isRewardedVideoAvailable()){
                adData.page = page;
                IronSource.showRewardedVideo();
            }
        }catch (Exception e){
            listener.onAdError(adData,"show error!", e);
        }
    }
}

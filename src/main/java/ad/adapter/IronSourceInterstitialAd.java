/*
 * Singleton interstitial adapter over the IronSource static API. load registers one
 * IronSourceInterstitialListener with IronSource the first time and then asks IronSource for an
 * interstitial; that listener sets loaded when an ad is ready and clears it on load failure, show
 * success or show failure. show records the page and asks IronSource to show, and exceptions from
 * either step reach the listener as errors.
 */
package ad.adapter;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.kg.utils.ads.model.AdData;

public class IronSourceInterstitialAd extends BaseInterstitialAdapter {

    private static IronSourceInterstitialAd instance = new IronSourceInterstitialAd();

    public static IronSourceInterstitialAd getInstance(){
        return instance;
    }

    private IronSourceInterstitialAd(){
    }

    private InterstitialListener interstitialListener = null;

    @Override
    public void load(AdData data) {
        if((loading && data!=null)){
            return;
        }
        super.load(data);
        if(!canLoad()){
            return;
        }
        try{

            //create InterstitialListener
            if(interstitialListener == null){
                // The listener is registered only once and IronSource keeps it, so later loads
                // only call loadInterstitial.
                interstitialListener =  createListener();
                IronSource.setInterstitialListener(interstitialListener);
            }

            //load interstitial
            IronSource.loadInterstitial();
            // onAdStartLoad follows loadInterstitial and is skipped if that call throws.
            listener.onAdStartLoad(adData);

        }catch (Exception e){
            listener.onAdError(adData,"ironSource load error!", e);
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public String getNetworkName() {
        return "ironsource";
    }

    public InterstitialListener createListener(){
        return new IronSourceInterstitialListener(this);
    }


    @Override
    public void show(String page) {

        try{
            adData.page = page;
            //Show Interstitial
            IronSource.showInterstitial();
        }catch (Exception e){
            listener.onAdError(adData,"ironSource interstitial show error!",e);
        }

    }

}

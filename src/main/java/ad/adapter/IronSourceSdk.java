package ad.adapter;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.kg.utils.ads.model.AdData;

public class IronSourceSdk {

    /**
     * Guards the check and set of the initialized flag so concurrent callers initialize only once.
     */
    static Object lock = new Object();

    public static void initialize(String appkey){
        synchronized (lock){
            if(!IronSourceState.initialized){
                // Set before the SDK call, so a throwing init is not attempted again; onAdInit is
                // dispatched only when init did not throw.
                IronSourceState.initialized = true;
                try{
                    // Only the interstitial and rewarded video units are initialized.
                    IronSource.init(LaunchTarget.activity, appkey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);

                    AdEventDispatcher.instance.onAdInit(new AdData("ironsource","SDK"), appkey);
                }catch (Exception e){
                    AdEventDispatcher.instance.onAdError(new AdData("ironsource","SDK"),"init failed!",e);
                }

            }
        }
    }

    /*
     * call the onResume() method of the IronSource SDK to send onResume() signal to the IronSource SDK
     */
    public static void onResume(Activity activity){
        // Exceptions from the SDK lifecycle calls are swallowed.
        try{
            IronSource.onResume(activity);
        }catch (Exception e){}
    }

    /**
     * call the onPause() method of the IronSource SDK to send onPause() signal to the IronSource SDK
     */
    public static void onPause(Activity activity){
        try{
            IronSource.onPause(activity);
        }catch (Exception e){}
    }

}

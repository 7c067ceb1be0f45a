/*
 * Initializes the Inneractive SDK with the app id stored in AppContext.config under
 * innerActiveAppID. The native and video adapters call it before each load while the SDK reports
 * it is not initialized, and it returns at once once it is. It runs only when config, a non-empty
 * app id and AppContext.context are all present; otherwise, or if the SDK call throws, a failure
 * line is logged and a later load tries again.
 */
package ad.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

/**
 * Inneractive Sdk
 * SDK将仅在您的应用程序的生命周期中初始化一次。
 */
public class InneractiveSdkInitializer {

    public static void initialize() {

        if(InneractiveAdManager.wasInitialized()){
            AdLogger.log("InnerActiveSDK","init","inneractive",null,null,"innerActive has been initialized");
            return;
        }

        // Starts true; each missing input or exception sets it false, and a single fail line is
        // logged at the end.
        boolean initSuccess = true;

        if (AppContext.config != null) {
            String appid = AppContext.config.getString("innerActiveAppID");
            if (!TextUtils.isEmpty(appid) && AppContext.context != null) {
                try{
                    AdLogger.log("InnerActiveSDK","init","inneractive",null,null,"innerActive init innerActiveAppID: "+appid);

                    //初始化
                    InneractiveAdManager.initialize(AppContext.context, appid);
                    // Verbose SDK logging is turned on only when AdLogger reports debug mode.
                    if(AdLogger.isDebug()){
                        InneractiveAdManager.setLogLevel(Log.VERBOSE);
                    }

                    AdLogger.log("InnerActiveSDK","init","inneractive",null,null,"innerActive init success");
                }catch (Exception e){
                    initSuccess = false;
                    AdLogger.logException("innerActive init error",e);
                }
            }else{
                initSuccess = false;
            }
        }
        else{
            initSuccess = false;
        }

        if(!initSuccess){
            AdLogger.log("InnerActiveSDK","init","inneractive",null,null,"innerActive init fail");
        }
    }
}

/*
 * Starts the Tapjoy connection through TapjoyVideoAdapter when the SDK is not yet connected, and
 * logs in either case.
 */
package ad.adapter;

import com.tapjoy.Tapjoy;

public class TapjoyAdInitializer {
	static  Object LOCK=new Object();
	
	public static void initAd(){
		if(Tapjoy.isConnected()){
			AdLogger.log("TapjoySDK", "initAd", "tapjoy", null, null, "TapjoySDK isConnected");
		}else{
			AdLogger.log("TapjoySDK", "initAd", "tapjoy", null, null, "init ad");
			// connect returns early until loadAd has parsed an app key and placement, so this call
			// does nothing before then.
			TapjoyVideoAdapter.getInstance().connect();
		}
	}

}

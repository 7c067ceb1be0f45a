/*
 * Reacts to the Tapjoy connect result: on success it continues into TapjoyVideoAdapter.loadVideo,
 * which requests content, and on failure it reports through the shared AdEventDispatcher.
 */
package ad.adapter;

import com.kg.utils.ads.model.AdData;
import com.tapjoy.TJConnectListener;

class TapjoyConnectListener implements TJConnectListener {
	final TapjoyVideoAdapter adapter;
	TapjoyConnectListener(TapjoyVideoAdapter adapter) {this.adapter=adapter;}
	@Override
	public void onConnectSuccess() {
		AdLogger.debug("TapjoyVideo onConnectSuccess --");		    
		adapter.loadVideo();
		
	}
	@Override   
	public void onConnectFailure() {
		AdLogger.debug("TapjoyVideo onConnectFailure --");     
		    // The error carries a new AdData built from fixed values, not the adapter's own
		    // adData.
		    AdEventDispatcher.instance.onAdError(new AdData("tapjoy","APP_KEY"), "tapjoy sdk connect fail!", null);
	}
	
	
	
	
	
}

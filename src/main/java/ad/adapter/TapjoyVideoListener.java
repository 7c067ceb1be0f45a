/*
 * Forwards Tapjoy video playback events from TapjoyVideoAdapter's placement to its listener, using
 * the adapter's adData. Start is ignored, and errors are passed on with the SDK message and no
 * exception.
 */
package ad.adapter;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;

class TapjoyVideoListener implements TJPlacementVideoListener {
	final TapjoyVideoAdapter adapter;
	TapjoyVideoListener(TapjoyVideoAdapter adapter) {this.adapter=adapter;}
	@Override
	public void onVideoStart(TJPlacement placement) {
	}

	@Override
	public void onVideoError(TJPlacement placement, String message) {
		adapter.listener.onAdError(adapter.adData, message, null);
	}
	
	
	@Override
	public void onVideoComplete(TJPlacement placement) {
		// Completion is reported as view end and earns the reward.
		adapter.listener.onAdViewEnd(adapter.adData);
		adapter.listener.onRewarded(adapter.adData);
	}
	
	
	
}

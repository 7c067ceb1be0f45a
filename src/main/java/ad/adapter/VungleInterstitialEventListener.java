/*
 * Turns Vungle ad events into calls on VungleInterstitialAdapter's listener and flags, acting only
 * on events whose id equals the adapter's current placementId. Availability updates serve as the
 * load result, playback start and end become show and close, and a failed play counts as a no-fill
 * with an error.
 */
package ad.adapter;

import com.vungle.publisher.VungleAdEventListener;

class VungleInterstitialEventListener implements VungleAdEventListener {
	final VungleInterstitialAdapter adapter;
	 VungleInterstitialEventListener(VungleInterstitialAdapter adapter) {this.adapter=adapter;}
	 
	 /// 使用回调方式处理广告状态变化。
	 @Override
        public void onAdEnd(String id, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            if (id.equals(adapter.placementId)) {
                // A call-to-action click is reported as a click just before the close.
                if (wasCallToActionClicked && adapter.listener != null) {
                     adapter.listener.onAdClicked(adapter.adData);
                }
                adapter.listener.onAdClosed(adapter.adData);
            }
        }

        @Override
        public void onAdStart(String id) {
            if (id.equals(adapter.placementId)) {
                adapter.listener.onAdShow(adapter.adData);
            }
        }

        @Override
        public void onUnableToPlayAd(String id, String reason) {
            if (id.equals(adapter.placementId)) {
                // The no-fill and the reason are both reported before the base reset runs.
                adapter.listener.onAdNoFound(adapter.adData);
                adapter.listener.onAdError(adapter.adData,reason, null);
                adapter.reset();
            }
        }


        @Override
        public void onAdAvailabilityUpdate(String id, boolean isAdAvailable) {
            if (id.equals(adapter.placementId)) {
                if (isAdAvailable) {
                	// On success the adapter records the load time, marks itself ready and ends
                	// loading before notifying the listener.
                	adapter.lastLoadTime=System.currentTimeMillis();
                	adapter.ready=true;
                	adapter.loading=false;
                	adapter.listener.onAdLoadSucceeded(adapter.adData,adapter);
                } else { 
                	adapter.listener.onAdNoFound(adapter.adData);
					// A no-fill is always reported, but reset runs only while a request is
					// pending, so an unavailable update with no pending request leaves the flags
					// as they are.
					if (adapter.loading) {
						adapter.reset();
					}
                }
            }
        }
	
}

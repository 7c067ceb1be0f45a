/*
 * Forwards each interstitial SDK callback to the adapter's listener, tagged with its AdBase; a
 * load success passes the adapter singleton. Only onAdShow changes adapter state, by clearing
 * loading. No callback sets a ready flag, because readiness is read from the SDK.
 */
package ad.adapter;

class FineAdBoostInterstitialListener extends SelfAdListener {
			final FineAdBoostInterstitial interstitial;
			FineAdBoostInterstitialListener(FineAdBoostInterstitial interstitial) {this.interstitial=interstitial;}
			@Override
			public void onAdShow() {
				interstitial.loading=false;
				interstitial.listener.onAdShow(interstitial.adInfo);
			}
			@Override
			public void onAdClosed() {	
				interstitial.listener.onAdClosed(interstitial.adInfo);
			}
			@Override
			  public void onAdError(String msg) {		
				interstitial.listener.onAdError(interstitial.adInfo,msg, null);
				 
			}
			@Override
			public void onAdLoaded() {
				 interstitial.listener.onAdLoadSucceeded(interstitial.adInfo,FineAdBoostInterstitial.getInstance());
			}
			@Override
			public void onAdClicked() { 
				interstitial.listener.onAdClicked(interstitial.adInfo);
			}
			
		}

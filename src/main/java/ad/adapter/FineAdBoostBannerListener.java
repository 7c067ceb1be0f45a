/*
 * Turns the banner SDK's callbacks into flag updates on FineAdBoostBanner and forwards them to its
 * listener with the banner's AdBase.
 */
package ad.adapter;

class FineAdBoostBannerListener extends SelfAdListener  {
		final FineAdBoostBanner banner;
		FineAdBoostBannerListener(FineAdBoostBanner banner) {this.banner=banner;}
		@Override
		public void onAdError(String msg) {		
			// Clearing loading on error lets the next loadAd call start a fresh request.
			banner.ready=false;
			banner.loading=false;
			banner.listener.onAdError(banner.adInfo,msg, null); 
			
		}
		@Override
		public void onAdLoaded() {
			banner.ready=true;
			banner.loading=false;
			banner.listener.onAdLoadSucceeded(banner.adInfo, FineAdBoostBanner.getInstance());
		}
		@Override
		public void onAdClicked() { 
			banner.listener.onAdClicked(banner.adInfo);
			
		}
		
		
}

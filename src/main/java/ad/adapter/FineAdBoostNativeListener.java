/*
 * Maps native SDK callbacks onto FineAdBoostNative's ready and loading flags and forwards them to
 * its listener.
 */
package ad.adapter;

class FineAdBoostNativeListener extends SelfAdListener {
	final FineAdBoostNative nativeAd;
	FineAdBoostNativeListener(FineAdBoostNative nativeAd) {this.nativeAd=nativeAd;}
	@Override
	public void onAdError(String msg) {
		 nativeAd.ready=false;
		nativeAd.loading=false;
		nativeAd.listener.onAdError(nativeAd.adInfo, msg,null);
	}
	@Override
	public void onAdLoaded() {
		nativeAd.ready=true;
		nativeAd.loading=false;
		nativeAd.listener.onAdLoadSucceeded(nativeAd.adInfo, FineAdBoostNative.getInstance());
	}
	@Override
	  public void onAdClicked() { 
		 nativeAd.listener.onAdClicked(nativeAd.adInfo);
	}
	@Override
	public void onAdShow() {
		// After the base handling, the shown ad counts as spent: ready drops and loading clears,
		// so the next loadAd builds a new view.
		super.onAdShow();
		 nativeAd.ready=false;
		nativeAd.loading=false;
	}
}

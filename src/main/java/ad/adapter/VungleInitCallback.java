/*
 * Completes the shared Vungle SDK init started by VungleInterstitialAdapter.initVungle, releasing
 * the AdLoadGuard flag on both outcomes.
 */
package ad.adapter;

import com.vungle.publisher.VungleInitListener;

class VungleInitCallback implements VungleInitListener {
	final VungleInterstitialAdapter adapter;
	VungleInitCallback(VungleInterstitialAdapter adapter) {this.adapter=adapter;}
	 @Override
     public void onSuccess() {   	   	
		   // The flag is released first, so later loadAd calls are no longer held back by a
		   // pending init.
		   AdLoadGuard.getInstance().loading=false;
		   AdLogger.log("VungleInterstitial", "createInitListener", "nvungle", "all", "", "init success");
		   // Type 1 also runs the base loadAd with the adapter's stored adData, which loadAd
		   // skipped while init was pending.
		   adapter.tryLoad(1);
		   // The video adapter is loaded only when the interstitial started init.
		   if ("interstitial".equals(AdLoadGuard.getInstance().adType))
		   VungleVideoAdapter.getInstance().tryLoad(1);
	 }
	
	 
     @Override
     public void onFailure(Throwable throwable) {
    	 // With the flag released, the next loadAd call starts init again.
    	 AdLoadGuard.getInstance().loading=false;
    	 AdLogger.log("VungleInterstitial", "createInitListener", "nvungle", "all", "", "init failed");
     }
	
}

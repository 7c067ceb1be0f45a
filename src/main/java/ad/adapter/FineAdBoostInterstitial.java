/*
 * Adapts a self-served interstitial as a singleton. The first loadAd builds the InterstitialAd and
 * attaches FineAdBoostInterstitialListener, and every call starts a request. Readiness comes from
 * the SDK's static hasInterstitial check, and the readiness queries build the ad on demand. show
 * starts another load, then displays the ad on a new thread through InterstitialShowTask.
 */
package ad.adapter;

import com.kg.utils.adboost.InterstitialAd;
import com.kg.utils.ads.model.AdBase;
import com.kg.utils.ads.model.AdData;

public class FineAdBoostInterstitial extends BaseInterstitialAdapter {

	InterstitialAd interstitial;
	private static FineAdBoostInterstitial instance=new FineAdBoostInterstitial();
	public static FineAdBoostInterstitial getInstance() {
		if (instance==null) instance=new FineAdBoostInterstitial();
		return instance;
	}
	
	private FineAdBoostInterstitial() {}
	
	@Override
	public String getAdName() {
		return "fineadboost";
	}
	
	boolean loading;
	AdBase adInfo=new AdBase(getAdName(),"interstitial");
	
	@Override
	public void loadAd(AdData adData) { 
		// The ad is built only once, so onAdInit is reported once; the adData argument is not read
		// here.
		if (interstitial==null) {
		listener.onAdInit(adInfo,"self");
		interstitial=new InterstitialAd();
		interstitial.setAdListener(createAdListener());}
		interstitial.loadAd();
		listener.onAdStartLoad(adInfo);
		
	}
	private SelfAdListener createAdListener() {
		return new  FineAdBoostInterstitialListener(this);
	}
	
	/// 显示广告
	@Override
	public void show(String page) {
		
		if (interstitial!=null) { 
			// A fresh request is started before the show call runs on the new thread.
			interstitial.loadAd();
			new Thread(new InterstitialShowTask(this,page)).start();
			
		}
	}
	
	/// 返回广告是否可用
	@Override
	public boolean isReady() {
		if (interstitial==null) {
			// Builds the ad and starts loading it on the first query, so a readiness check can
			// itself trigger the first request.
			this.loadAd(null);
		}
		return InterstitialAd.hasInterstitial(null);
	}
	
	/// 返回广告某个广告位是否可用
	@Override
	public boolean isReadyFor(String page) {
		if (interstitial==null) {
			this.loadAd(null);
		}
		return InterstitialAd.hasInterstitial(page);
	}

}

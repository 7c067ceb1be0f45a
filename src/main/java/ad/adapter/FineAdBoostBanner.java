/*
 * Wraps a self-served banner view in a singleton adapter. loadAd builds the view once, requests an
 * ad and reports progress to the shared listener, and FineAdBoostBannerListener sets the ready and
 * loading flags when the request ends. getView consumes the ready state and uses the remote
 * ad-type settings to pick either the banner itself or a task banner. Within this class, loading
 * is the only guard against overlapping requests, and the listener clears it on both load and
 * error.
 */
package ad.adapter;

import android.view.View;

import com.kg.utils.adboost.BannerAdView;
import com.kg.utils.ads.model.AdBase;
import com.kg.utils.ads.model.AdData;
import com.kg.utils.task.TaskAgent;

public class FineAdBoostBanner extends BaseBannerAdapter {

	private BannerAdView bannerView;
	private static FineAdBoostBanner instance=new FineAdBoostBanner();
	public static FineAdBoostBanner getInstance() {
		if (instance==null) instance=new FineAdBoostBanner();
		return instance;
	}
	private FineAdBoostBanner() {}
	boolean loading;
	
	@Override
	public String getAdName() {
		return "fineadboost";
	}

	AdBase adInfo=new AdBase(getAdName(),"banner");
	/// 广告加载
	@Override
	public void loadAd(AdData adData) {
		// A request is still in flight; the listener clears this flag on load or error.
		if (loading) return;
		// The view and its listener are made only once, so onAdInit is reported on the first load
		// only.
		if (bannerView==null) {
			listener.onAdInit(adInfo,"self");
			bannerView=new BannerAdView(AppContext.context);
			bannerView.setAdListener(createAdListener());
		}
		// Size is set again on every load, so a bannerSizeMode change takes effect on the next
		// request: 0 picks DEFAULT and any other value picks ALTERNATE.
		if (RemoteConfig.getInstance().bannerSizeMode==0) {bannerView.setAdSize(BannerSizes.DEFAULT);} else {bannerView.setAdSize(BannerSizes.ALTERNATE);} 
		loading=true;
		bannerView.loadAd();
		
		listener.onAdStartLoad(adInfo);
	}
	
	private SelfAdListener createAdListener() {
		return new  FineAdBoostBannerListener(this);
	}

	/// 广告就绪判断
	@Override
	public boolean isReady() {	 
		// All three must hold, and the null check keeps this false before the first loadAd.
		return  ready&&bannerView!=null&&bannerView.isReady();
	}
	
	/// 显示banner广告
	@Override
	public View getView() {
		// Handing out a view consumes the loaded ad, so isReady stays false until the next
		// onAdLoaded.
		ready=false;
			
		final int adType=AdTypeConfig.getInstance().fetchAdType("banner",null);
		boolean autoload=false;
		// Type 1 autoloads only when the banner subtype is 1, type 2 never autoloads, and type 3
		// or any other value does. For example, type 1 with subtype 0 takes the task-banner path.
		switch(adType) {
		case 1: 
			if (AdTypeConfig.getInstance().fetchSubType("banner",null)==1) autoload=true;
			break;
		case 2: 
			break;
		case 3: 
			autoload=true;
			break;
		default: 
			autoload=true;
			break;
		}
		if (autoload) {
			if (AdTagManager.isAvailable("banner")) {
				if (bannerView!=null) bannerView.showAd();
				return bannerView;
			}
		} else {
			if (TaskAgent.hasBannerTaskData()) {
				// Style 0 asks for task layout 2; any other style asks for layout 1.
				return TaskAgent.getTaskBannerView((AdTypeConfig.getInstance().bannerStyle==0) ? 2 : 1,new BannerTaskViewListener(this));
			}
		}
		// Reached when the chosen path had nothing to show; this is null if loadAd has never run.
		return bannerView;
	}

	
	
	
	
}

/*
 * Runs a self-served native ad as a singleton. loadAd creates a fresh NativeAdView with
 * FineAdBoostNativeListener and requests content, and that listener sets ready and clears loading.
 * show puts either that view or a task native view into the container, chosen from the remote ad
 * type and subtype for the page, and reports onAdShow before adding the view. Ready is cleared
 * only by the listener, once the SDK reports the show.
 */
package ad.adapter;

import com.kg.utils.adboost.NativeAdView;
import com.kg.utils.ads.model.AdBase;
import com.kg.utils.ads.model.AdData;
import com.kg.utils.task.TaskAgent;

public class FineAdBoostNative extends AdBaseAdapter {
	private NativeAdView nativeView;	
	private static FineAdBoostNative instance = new FineAdBoostNative();
	boolean loading;
	AdBase adInfo=new AdBase(getAdName(),"native");
	
	private FineAdBoostNative() {}
	public static FineAdBoostNative getInstance(){
		if (instance == null) {
			instance = new FineAdBoostNative();
		}
		return instance;
	}
	
	@Override
	public void loadAd(AdData adData) {
		 super.loadAd(adData);
		// The base loadAd above still runs on every call, even while a request is pending.
		if (loading) return;
	 
			// Unlike the banner, every accepted load replaces the old view and listener with new
			// ones and reports onAdInit again.
			listener.onAdInit(adInfo,"self");
			nativeView = new NativeAdView(AppContext.context);			 
			nativeView.setAdListener(createAdListener());
		loading=true;
		nativeView.loadAd();
		listener.onAdStartLoad(adInfo);
	}
	private SelfAdListener createAdListener() {			
		return new FineAdBoostNativeListener(this);
	}
	@Override
	public boolean isReady() { 
		return ready;
	}
	@Override
	public void show(String page) {
		// Nothing is shown until loadAd has built a view and a container is present.
		if (container != null && nativeView != null) {						
			boolean autoload=false;
			boolean taskLoad=true;
			final int adType=AdTypeConfig.getInstance().fetchAdType("native",page);
			// Type 1 may show either view, with the native view first only when the subtype is 1.
			// Type 2 shows only a task view. Type 3 and any other value show only the native view;
			// for example, type 3 with the native tag unavailable shows nothing.
			switch(adType) {
			case 1: 
				if (AdTypeConfig.getInstance().fetchSubType("native",page)==1) autoload=true;
				break;
			case 2: 
				taskLoad=false;
				break;
			case 3: 
				autoload=true;
				taskLoad=false;
				break;
			default: 
				autoload=true;
				taskLoad=false;
				break;
			}
			
			if (autoload) {
				if (AdTagManager.isAvailable("native")) {
					container.removeAllViews();
					listener.onAdShow(adData);
					container.addView(nativeView);
					nativeView.showAd();
				} else {
					// The task-view fallback applies only when taskLoad survived the switch, which
					// happens only in case 1.
					if (adType!=-1) {
						if (taskLoad) {
							if (TaskAgent.hasNativeTaskData()) {
								container.removeAllViews();
								listener.onAdShow(adData);
								container.addView(TaskAgent.getTaskNativeView(new NativeTaskViewListener(this)));
							}
						}
					}
				}
			} else {
				// The non-autoload path prefers the task view; the native view is the fallback
				// only for type 1.
				if (TaskAgent.hasNativeTaskData()) {
					container.removeAllViews();
					listener.onAdShow(adData);
					container.addView(TaskAgent.getTaskNativeView(new NativeTaskViewFallbackListener(this)));
				} else {
					if (taskLoad) {
						if (AdTagManager.isAvailable("native")) {
							container.removeAllViews();
							listener.onAdShow(adData);
							container.addView(nativeView);
							nativeView.showAd();
						}
					}
				}
			}
		}
	}
	@Override
	public String getAdName() { 
		return "fineadboost";
	}
	
	
	
}

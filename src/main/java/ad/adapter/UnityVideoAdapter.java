/*
 * Runs Unity Ads rewarded video as a singleton. loadAd validates the id, reports init and start,
 * and initializes the SDK once with the id from adData.adId. Load results, shows, finishes, clicks
 * and errors arrive through the inner UnityAdsListener, which forwards them and clears loading.
 * Readiness checks and shows use AdTestSettings.zoneId when it is set, and otherwise the SDK's
 * default placement.
 */
package ad.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.kg.utils.ads.model.AdData;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.webview.WebView;

public final class UnityVideoAdapter extends BaseVideoAdapter {
	
	private static UnityVideoAdapter instance=new UnityVideoAdapter();
	public static UnityVideoAdapter getInstance() {return instance;}
	private UnityVideoAdapter() {}
	
	
	 @Override
	    public String getAdName() {		 
		 return "unity";					
	}
	 
	  @Override
	    public void loadAd(AdData data) {
		  // A pending request blocks a new call that carries data; a call with null data still
		  // goes ahead.
		  if (loading && data!=null) {
				return;
			}
		  
			super.loadAd(data);
			if (!checkId()) return;
		  
		 
		    try {
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		            // WebView debugging follows the app's debuggable flag on API 19 and above, the
		            // level where this call exists.
		            WebView.setWebContentsDebuggingEnabled((LaunchTarget.activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		        }
		        		
		        // Init and start are reported on every accepted call, even when the SDK is already
		        // initialized.
		        listener.onAdInit(adData,adData.adId);
				listener.onAdStartLoad(adData);
		        // Initialization runs only once. After that no explicit request is made here, and
		        // readiness comes from the SDK and onUnityAdsReady.
		        if (!UnityAds.isInitialized()) {
		           
		            UnityAds.initialize(LaunchTarget.activity,adData.adId,unityListener);
		        }
		    } catch (Exception e) {
		    	// Clearing loading lets the next loadAd retry after an exception.
		    	loading=false;
		    	listener.onAdError(adData, "Unity Init Exception!", e);
		    }
		    
		  }
	  
	 
	    @Override
	    public boolean isReady() {
	    	boolean ready=false;
	    	try {
	    		// A non-empty test zone id takes precedence over the default placement.
	    		if (!TextUtils.isEmpty(AdTestSettings.zoneId)) {
	    			ready=UnityAds.isReady(AdTestSettings.zoneId);
	    		} else {
	    			ready=UnityAds.isReady();
	    		}
	    	} catch(Exception e) {
	    		// The exception is reported, and the method returns false.
	    		listener.onAdError(adData, "Unity ready Exception!", e);
	    	}
			return ready;
		}
	    
	    @Override
	    public void show(String page) {
	    	try {
	    		adData.page=page;
	    		Activity activity=LaunchTarget.activity;
	    		// The test zone is used only when it is set and ready; otherwise the default
	    		// placement is shown.
	    		if (!TextUtils.isEmpty(AdTestSettings.zoneId)&&UnityAds.isReady(AdTestSettings.zoneId)) {
	    			UnityAds.show(activity,AdTestSettings.zoneId);
	    		} else {
	    			UnityAds.show(activity);
	    		}
	    		
	    	
		    } catch (Exception e)
	        {
		    	listener.onAdError(adData, "show Video error!", e);
	        }
	    }
	    /**
	     * Inner, non-static class that reads the outer adapter's adData, listener and loading
	     * fields.
	     */
	    class UnityAdsListener implements IUnityAdsExtendedListener  {
			
			private UnityAdsListener() { }

	    	@Override
			public void onUnityAdsReady(String zoneId) {
	    		AdLogger.log("UnityVideo.UnityAdsListener", "onUnityAdsReady", adData.name,adData.type, adData.page, "zoneId=" + zoneId);
			  // Success is reported before loading is cleared.
			  listener.onAdLoadSucceeded(adData, getInstance());
			  loading=false;
			}
			@Override
			public void onUnityAdsStart(String zoneId) {
								
				listener.onAdShow(adData);
			}
			@Override
			public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
				AdLogger.log("UnityVideo.UnityAdsListener", "onUnityAdsFinish", adData.name,adData.type, adData.page, "zoneId=" + zoneId);
		    	 
				 // Only a completed video is rewarded.
				 if (result == UnityAds.FinishState.COMPLETED) listener.onRewarded(adData);
				 // When a reward is earned, it is reported before the close.
				 listener.onAdClosed(adData);				
			}
			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
				// An error is reported both as an error and as a no-fill, and then the base reset
				// runs.
				listener.onAdError(adData, message, null);
				listener.onAdNoFound(adData);
				reset();
			}
			@Override
			public void onUnityAdsClick(String zoneId) {
				listener.onAdClicked(adData);
			}
		 }
	  
	 
	    // 用于监听Unity Ads服务事件。
	    final UnityAdsListener unityListener = new UnityAdsListener();
	  
	    
	    
}

/*
 * Runs Vungle interstitials as a singleton. loadAd either starts the shared SDK init through
 * AdLoadGuard and initVungle or, once the SDK is initialized, loads through tryLoad. tryLoad
 * derives the placement id from adData.adId, registers VungleInterstitialEventListener and asks
 * the SDK to load, and that listener reports availability and playback back through the adapter's
 * flags and listener. Readiness is asked of the SDK per placement, and activity resume and pause
 * are forwarded to it.
 */
package ad.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.kg.utils.ads.model.AdData;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.List;

public final class VungleInterstitialAdapter extends BaseInterstitialAdapter {

	private static VungleInterstitialAdapter instance=new VungleInterstitialAdapter();
	public static VungleInterstitialAdapter getInstance() {return instance;}
	private VungleInterstitialAdapter() {}
	
    private VunglePub vunglePub = VunglePub.getInstance();    
    String placementId="";
    
    private VungleAdEventListener eventListener = new VungleInterstitialEventListener(this);
    
    
    private VungleInitListener createInitCallback() {
    	return new VungleInitCallback(this);
    }
    
	@Override
	public String getAdName() {
		return "nvungle";
	}
	
	/// 广告加载
	@Override
	public void loadAd(AdData data) {
		// The data is kept even when loading is skipped, so tryLoad after init uses the latest
		// data.
		if (data!=null) adData=data;
		
		// tryAcquire runs first and returns true when the guard is already held. If the guard is
		// free and the SDK is not initialized, init starts. If the guard is held and no SDK exists
		// yet, the call returns at the next line. With the SDK initialized, it loads unless a
		// request is pending and data is non-null.
		if (AdLoadGuard.getInstance().tryAcquire()||VunglePub.getInstance().isInitialized()) {
				  if (!VunglePub.getInstance().isInitialized()||(loading && data!=null)) {return;}
					super.loadAd(data); 
					tryLoad(0);
		} else {			
			// Read by VungleInitCallback.onSuccess to decide whether VungleVideoAdapter also
			// loads.
			AdLoadGuard.getInstance().adType="interstitial";
			initVungle();
			}
	}
	
	
	private void  initVungle() {
		
		// Placement ids come from the shared store under "vunglePlacements"; without them no init
		// starts.
		final List<String> placements = (List<String>)AppContext.store.get("vunglePlacements");
        if (placements != null) {
        	listener.onAdInit(adData,placements.toString());
        	vunglePub = VunglePub.getInstance();	        
			// Init uses the test settings' app id and every stored placement, and the result
			// arrives in VungleInitCallback.
			vunglePub.init(LaunchTarget.activity, AdTestSettings.vungleAppId, placements.toArray(new String[placements.size()]), createInitCallback());
        } else {
            AdLogger.debug("vunglePlacements is null!");
        }
		
	}

	public void tryLoad(int type) {
		// Type 1 comes from the init callback and also runs the base loadAd; type 0 comes from
		// loadAd, which has already done so.
		if (type==1)   super.loadAd(adData);

		if (adData!=null&&!TextUtils.isEmpty(adData.adId))   {
				int index=adData.adId.indexOf("_");
				// The placement id is the text after the first underscore, so "app_place_2" gives
				// "place_2". With no underscore, or one at index 0, the previous id is kept.
				if (index>0)    placementId=adData.adId.substring(index+1);
		}

		if (!TextUtils.isEmpty(placementId)) {
            // The event listener is registered before loading so that the availability callback
            // for this placement reaches the adapter.
            vunglePub.addEventListeners(eventListener);
            AdLogger.log("VungleInterstitial", "loadVungleAd", "nvungle", "interstitial", null, "load ad, id = " + placementId);
            vunglePub.loadAd(placementId);
        }



    }
	@Override
	public boolean isReady() {
		// Readiness comes from the SDK for the current placement, not from the ready flag that the
		// event listener sets.
		return    vunglePub.isAdPlayable(placementId);
	}

	@Override
	public void show(String page) {
		 
			if (isReady()) {
				adData.page = page;
				// Plays with no extra configuration.
				vunglePub.playAd(placementId,null);
			}	
		 }
		
		 
		 
		 
		 
	    @Override
	    public void onResume(Activity activity) {
	        super.onResume(activity);
	        // Lifecycle events are passed on to the SDK after the base handling.
	        vunglePub.onResume();
	    }

	    @Override
	    public void onPause(Activity activity) {
	        super.onPause(activity);
	        vunglePub.onPause();
	    }
	    
	    @Override
	    public void onDestroy(Activity activity) {
	        super.onDestroy(activity);
	    }
	    
	    
	
	 
	
	
	
}

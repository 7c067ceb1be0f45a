/*
 * Runs Tapjoy rewarded video as a singleton. loadAd parses the app key and placement from adId,
 * connects the SDK when needed, and then calls loadVideo, either directly or from
 * TapjoyConnectListener after a connect. loadVideo creates the placement once with
 * TapjoyPlacementListener and TapjoyVideoListener and requests content, and those listeners set
 * ready and loading. show plays content only when isReady holds.
 */
package ad.adapter;

import android.text.TextUtils;

import com.kg.utils.ads.model.AdData;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyVideoAdapter extends BaseVideoAdapter {
	
	private static TapjoyVideoAdapter instance=new TapjoyVideoAdapter();
	public static TapjoyVideoAdapter getInstance() {return instance;}
	private TapjoyVideoAdapter() {}
	
	String placementName="";
	String appKey="";
	

	/// 广告加载
	@Override
	public void loadAd(AdData data) {
		// Skips a new request while one is loading, unless data is null.
		if (loading && data!=null) {
			return;
		}
		super.loadAd(data);
		if (!checkId()) {
			AdLogger.debug("TapjoyVideo loadAd checkId error --");
			return;
		}
		
		// adId is split on the literal "||": "key||video" gives appKey "key" and placementName
		// "video". Extra parts are ignored, and fewer than two parts leave the previous values.
		if (!TextUtils.isEmpty(adData.adId)) {
			String[] parts=adData.adId.split("\\|\\|");
			if (parts.length>=2) {appKey=parts[0];
			placementName=parts[1];}
		} else {
			AdLogger.debug("TapjoyVideo adData.adId is empty --");
		}
		
		//tapjoySDK初始化
		if (!Tapjoy.isConnected()){
			connect();
			listener.onAdInit(adData,adData.adId);
			return;
		}
		loadVideo();
		//tapjoySDK初始化 end
		
		
		
		
	}
	
	public void connect() {			
			AdLogger.debug("TapjoyVideo initAd --");				
			// Both values come from loadAd's adId parsing, so connect does nothing until a usable
			// adId has been seen.
			if (TextUtils.isEmpty(appKey)||TextUtils.isEmpty(placementName)) {AdLogger.debug("TapjoyVideo tapjoyAppKey or placementName is empty --");return;}
		  Tapjoy.setActivity(LaunchTarget.activity);
		 
		 Hashtable<String, String> connectFlags = new Hashtable<String, String>();
		 // SDK logging follows the app's debug setting.
		 if (AdLogger.isDebug()) {
			 connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
		  } else {
			  connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
		  }
		 
		 Tapjoy.connect(LaunchTarget.activity, appKey,connectFlags, new TapjoyConnectListener(this));
		}

	
	
	 void loadVideo() {
		 
		 // The placement and its listeners are created once and reused for later requests.
		 if(placement == null) {
		  try {
				AdLogger.debug("TapjoyVideo loadVideo - Tapjoy.getPlacement --");  
					placement = Tapjoy.getPlacement(placementName, new TapjoyPlacementListener(this));
		  placement.setVideoListener(this.createVideoListener());
		  } catch (Exception e) {
			    // If creation fails, placement stays null, so the requestContent call below throws
			    // and is reported as a load error as well.
			    listener.onAdError(adData, "TapjoyVideo create videoPlacement error!", e);
			}
		 }
		 
		 // Start is reported before content is requested.
		 listener.onAdStartLoad(adData);
		 try
	        {
	            placement.requestContent();
	        }
	        catch (Exception e)
	        {
	        	listener.onAdError(adData, "TapjoyVideo load ad Error!", e);
	        }
		
	}
	
	private TJPlacementVideoListener createVideoListener() {
		return new TapjoyVideoListener(this);
	}

	 
	@Override
	public boolean isReady() {		
		// The ready flag counts only while a placement exists and the SDK is still connected;
		// otherwise the result is false.
		return (placement!=null && Tapjoy.isConnected())? ready:false;
		
	}
	
	 private TJPlacement placement;
	@Override
	public void show(String page) {
		AdLogger.debug("TapjoyVideo showVideo");
		// The page is recorded even when nothing ends up shown.
		adData.page=page;
		try {           
			if(isReady()){
					placement.showContent();
				} 
	       } catch (Exception e)
	        {
	    	   listener.onAdError(adData, "show Video error!", e);
	        	
	        }
	}
	
	 
	
	@Override
	public String getAdName() {	
		return "tapjoy";
	}
	
	
	
	 
	
	
	
	
}

/*
 * Handles Tapjoy placement events for TapjoyVideoAdapter by mapping the request lifecycle onto its
 * loading and ready flags and its listener. A request success only tells whether content exists;
 * the load counts as succeeded in onContentReady, once content is downloaded. Show and dismiss
 * both clear ready, so isReady is false after a show. Purchase and reward requests are ignored.
 */
package ad.adapter;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

class TapjoyPlacementListener implements TJPlacementListener {
	final TapjoyVideoAdapter adapter;
	TapjoyPlacementListener(TapjoyVideoAdapter adapter) {this.adapter=adapter;}

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        // Content exists but is not ready yet, so loading stays set and the result arrives in
        // onContentReady.
        if(placement.isContentAvailable())
        {
        	AdLogger.debug("TapjoyVideo has ad but not download finished!");
        }
        else
        {
        	AdLogger.debug("TapjoyVideo has no ad!");
        	// With no ad, loading is cleared so a later loadAd can try again, and no listener
        	// event is sent.
        	adapter.loading=false;
        }
    }

	@Override
	public void onRequestFailure(TJPlacement placement,
			TJError error) {
		AdLogger.debug("TapjoyVideo video onRequestFailure!");
    	// Reported as no-fill; the error details are only logged, and then the base reset runs.
    	adapter.listener.onAdNoFound(adapter.adData);
         if(error != null)
            {
            	 AdLogger.debug("TapjoyVideo Code = "+error.code);
            	 AdLogger.debug("TapjoyVideo msg = "+error.message);
                
            }
         
         
         adapter.reset();
	}

	@Override
	public void onContentReady(TJPlacement placement) {
		// Loading is cleared in both branches, but ready and success are reported only when the
		// placement confirms its content is ready.
		adapter.loading=false;
        if(placement.isContentReady())
        {
        	adapter.ready=true;	 
        	AdLogger.debug("TapjoyVideo ad download finished!!"); 
        	adapter.listener.onAdLoadSucceeded(adapter.adData,TapjoyVideoAdapter.getInstance());
        }
        else
        {
        	AdLogger.debug("TapjoyVideo ad not download finished!!");
        	
        }
	}
	@Override
	public void onContentShow(TJPlacement placement) {

		// Clearing ready here makes isReady false while the content plays.
		adapter.ready=false;
		adapter.listener.onAdShow(adapter.adData);
	}
	@Override
	public void onContentDismiss(TJPlacement placement) {
		adapter.ready=false;
		 // The reward was reported on video completion, before this close.
		 adapter.listener.onAdClosed(adapter.adData);
	}

	
	@Override
	public void onPurchaseRequest(TJPlacement placement,
			TJActionRequest request, String productId) {
		
	}
	
	@Override
	public void onRewardRequest(TJPlacement placement,
			TJActionRequest request, String itemId,
			int quantity) {
		
	}
}

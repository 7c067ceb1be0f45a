/*
 * Passes load, exit, no-fill, click and error events from AdEventListener on to the callback in an
 * AdCallbackHolder, and skips each event while that callback is null.
 */
package ad.adapter;

import com.kg.utils.adboost.AdError;

class AdListenerAdapter extends AdEventListener {

    AdCallbackHolder holder;

    AdListenerAdapter(AdCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(AdAdapterMarker adapterMarker) {
        // Of all the events, only the load event also runs the base class handler.
        super.onAdLoaded(adapterMarker);

        if(holder.callback!=null){
            holder.callback.onAdLoaded();
        }
    }

    @Override
    public void onExit(AdAdapterMarker adapterMarker) {

        if(holder.callback!=null){
            holder.callback.onExit();
        }
    }

    @Override
    public void onNo(AdAdapterMarker adapterMarker) {

        if(holder.callback!=null){
            holder.callback.onNo();
        }
    }

    @Override
    public void onAdClicked(AdAdapterMarker adapterMarker) {

        if(holder.callback!=null){
            holder.callback.onAdClicked();
        }
    }

    @Override
    public void onAdError(AdAdapterMarker adapterMarker, AdError error) {
        // An error with no AdError object is dropped, and otherwise only its message string is
        // passed on.
        if(holder.callback!=null && error!=null){
            holder.callback.onAdError(error.getErrorMessage());
        }
    }

}

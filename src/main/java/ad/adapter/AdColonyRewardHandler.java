/*
 * Forwards each AdColony reward to the video adapter's listener as onRewarded, with the holder's
 * ad data.
 */
package ad.adapter;

import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;

class AdColonyRewardHandler implements AdColonyRewardListener {

    AdColonyVideoAdapter.VideoAdHolder holder;

    AdColonyRewardHandler(AdColonyVideoAdapter.VideoAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReward(AdColonyReward adColonyReward) {
        holder.adapter.listener.onRewarded(holder.adData);
    }
}

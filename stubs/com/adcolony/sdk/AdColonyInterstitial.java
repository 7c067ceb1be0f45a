// Stand-in for AdColony's AdColonyInterstitial class, written for this project; not the vendor's code.
package com.adcolony.sdk;

public class AdColonyInterstitial {

    private final String zoneId;
    private final int index;
    private final AdColonyInterstitialListener listener;
    private boolean shown;
    private boolean destroyed;

    AdColonyInterstitial(String zoneId, int index, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.index = index;
        this.listener = listener;
    }

    /** Plays the ad once: opened, reward (to the current reward listener), closed. */
    public boolean show() {
        if (shown || destroyed) {
            return false;
        }
        shown = true;
        final AdColonyRewardListener rewardListener = AdColony.getRewardListener();
        AdColony.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onOpened(AdColonyInterstitial.this);
                if (rewardListener != null) {
                    // Fixed reward here: success, amount 1, for any zone, rewarded or not.
                    rewardListener.onReward(new AdColonyReward(zoneId, true, "reward " + zoneId + " #" + index, 1));
                }
                if (listener != null) listener.onClosed(AdColonyInterstitial.this);
            }
        });
        return true;
    }

    public boolean destroy() {
        destroyed = true;
        return true;
    }
}

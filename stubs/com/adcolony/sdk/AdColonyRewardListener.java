// Stand-in for AdColony's AdColonyRewardListener interface, written for this project; not the vendor's code.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}

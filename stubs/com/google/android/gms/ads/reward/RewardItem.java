// Stand-in for Google Mobile Ads's RewardItem interface, written for this project; not the vendor's code.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}

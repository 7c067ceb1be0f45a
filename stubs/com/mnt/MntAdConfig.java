// Stand-in for Batmobi SDK's com.mnt.MntAdConfig, written for this project from its call sites;
// it is not the vendor's code.
package com.mnt;

public class MntAdConfig {

    int adsNum = 1;
    String[] creatives = new String[0];
    String channel;

    public void setAdsNum(int adsNum) {
        this.adsNum = adsNum;
    }

    public void setCreatives(String... creatives) {
        this.creatives = creatives != null ? creatives.clone() : new String[0];
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}

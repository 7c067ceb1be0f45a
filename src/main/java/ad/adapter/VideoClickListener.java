/*
 * Forwards an AppLovin video ad click to the owner adapter's listener as a click on its adData.
 */
package ad.adapter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class VideoClickListener implements AppLovinAdClickListener {
    final ApplovinVideoAdAdapter owner;

    VideoClickListener(ApplovinVideoAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        owner.listener.onAdClicked(owner.adData);
    }
}

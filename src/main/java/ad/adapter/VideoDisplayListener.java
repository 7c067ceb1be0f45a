/*
 * Maps the AppLovin display and hide callbacks of a video ad to the owner adapter's onAdShow and
 * onAdClosed events for its adData.
 */
package ad.adapter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class VideoDisplayListener implements AppLovinAdDisplayListener {
    final ApplovinVideoAdAdapter owner;

    VideoDisplayListener(ApplovinVideoAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        owner.listener.onAdShow(owner.adData);
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        owner.listener.onAdClosed(owner.adData);
    }
}

/*
 * Sends a banner click to AppLovinNativeAdapter with the ad that bindAd stored as the clicked
 * view's tag.
 */
package ad.adapter;

import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;

class AppLovinClickListener implements View.OnClickListener {

    final AppLovinNativeAdapter adapter;

    AppLovinClickListener(AppLovinNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        adapter.launchClickTarget((AppLovinNativeAd) v.getTag());
    }
}

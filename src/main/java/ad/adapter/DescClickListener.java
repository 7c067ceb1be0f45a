/*
 * Click handler for the description view. It passes the AppLovin native ad stored in the view's
 * tag to performClick and ignores untagged views.
 */
package ad.adapter;

import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;

class DescClickListener implements View.OnClickListener {

    final ApplovinNativeAdAdapter owner;

    DescClickListener(ApplovinNativeAdAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            owner.performClick((AppLovinNativeAd) tag);
        }
    }
}

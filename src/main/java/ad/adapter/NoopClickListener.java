/*
 * Swallows clicks; applyClickMode sets it on the native layout so that only the views the mode
 * picks open the ad.
 */
package ad.adapter;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final ApplovinNativeAdAdapter owner;

    NoopClickListener(ApplovinNativeAdAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {}
}

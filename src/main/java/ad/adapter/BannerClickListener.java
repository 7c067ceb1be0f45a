package ad.adapter;

import android.view.View;

/**
 * Reports a tap on the Appnext banner as a click on the ad it shows.
 */
class BannerClickListener implements View.OnClickListener {

    final AppnextBannerAdapter owner;

    BannerClickListener(AppnextBannerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // currentAd is read at click time, so the ad shown then is the one reported.
        owner.reportClick(owner.currentAd);
    }
}

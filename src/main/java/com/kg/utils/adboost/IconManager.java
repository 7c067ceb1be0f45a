package com.kg.utils.adboost;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import ad.adapter.SelfAdListener;
import ad.adapter.IconClickAdapter;
import ad.adapter.IconClickCallback;

/**
 * Self-promotion icon: the icon of the next shipped ad; a tap opens the ad and reaches
 * adListener (e.g. a com.kg.utils.IconClickListener) through an IconClickAdapter.
 */
public class IconManager {

    public IconClickCallback adListener;

    public IconManager() {
    }

    public IconManager(IconClickCallback adListener) {
        this.adListener = adListener;
    }

    /** The icon view of the next ad, or null when the app ships none. */
    public View getIconView(final Context context) {
        // The adapter is built before the null check, so an empty ad list still reaches adListener
        // as an error.
        final SelfAdListener iconAd = new IconClickAdapter(this);
        final SelfAd ad = SelfAd.next();
        if (ad == null) {
            iconAd.onAdError(SelfAd.NO_AD);
            return null;
        }
        ImageView icon = new ImageView(context);
        SelfAd.image(icon, ad.icon);
        // The ad title serves as the accessible label of the icon.
        icon.setContentDescription(ad.title);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open catches and logs its own failures, so onAdClicked is reported even when no
                // app can open the target.
                ad.open(context);
                iconAd.onAdClicked();
            }
        });
        iconAd.onAdLoaded();
        return icon;
    }
}

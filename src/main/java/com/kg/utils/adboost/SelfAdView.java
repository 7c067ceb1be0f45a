package com.kg.utils.adboost;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.adapter.SelfAdListener;

/**
 * What the self-promotion banner and native views share: loadAd takes the next shipped ad and
 * reports onAdLoaded or onAdError from the main looper; a tap anywhere opens the shown ad and
 * reports onAdClicked.
 */
abstract class SelfAdView extends LinearLayout {

    SelfAdListener adListener;
    SelfAd loadedAd;
    SelfAd shownAd;
    ImageView iconView;
    TextView titleView;
    TextView descView;

    SelfAdView(Context context) {
        super(context);
        // Only a shown ad opens. A view that is loaded but not yet shown ignores taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shownAd != null) {
                    shownAd.open(getContext());
                    adListener.onAdClicked();
                }
            }
        });
    }

    public void setAdListener(SelfAdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        // Posted even from the main thread, so the result always arrives after loadAd returns.
        SelfAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Each load takes the next ad in turn and replaces any loaded, unshown one.
                loadedAd = SelfAd.next();
                if (loadedAd == null) {
                    adListener.onAdError(SelfAd.NO_AD);
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Moves the loaded ad on screen (icon, title, description); it is then used up until the next
     * load. False when no ad is loaded.
     */
    boolean showLoaded() {
        if (loadedAd == null) {
            return false;
        }
        shownAd = loadedAd;
        // Cleared, so a second show without a new load returns false.
        loadedAd = null;
        SelfAd.image(iconView, shownAd.icon);
        SelfAd.text(titleView, shownAd.title);
        SelfAd.text(descView, shownAd.description);
        return true;
    }
}

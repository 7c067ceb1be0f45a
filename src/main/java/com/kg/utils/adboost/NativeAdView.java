/*
 * Builds a vertical ad card in code: a header row with a 48 dp icon beside a title and description
 * column, then a full-width media image and a centred call-to-action. showAd lets the SelfAdView
 * base move the loaded ad into shownAd and fill the icon, title and description. It then fills the
 * media and call-to-action here and reports onAdShow. Taps on the card are handled by the base
 * class.
 */
package com.kg.utils.adboost;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Self-promotion native ad: a row with the icon, title and description, then the ad's image and
 * its call-to-action; showAd fills the views and reports onAdShow.
 */
public class NativeAdView extends SelfAdView {

    /**
     * Filled only by showAd; SelfAd.image sets it to GONE when the ad's image source is empty.
     */
    private final ImageView mediaView;
    private final TextView ctaView;

    public NativeAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 8 dp in pixels, e.g. 16 px at density 2.0, reused for the card padding, the gap left of
        // the texts and the call-to-action padding.
        int pad = SelfAd.dp(context, 8);
        setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        header.addView(iconView, new LayoutParams(SelfAd.dp(context, 48), SelfAd.dp(context, 48)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        titleView = new TextView(context);
        descView = new TextView(context);
        texts.addView(titleView);
        texts.addView(descView);
        // Width 0 with weight 1 gives the text column all the row width left after the fixed 48 dp
        // icon.
        header.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mediaView = new ImageView(context);
        // With adjustViewBounds and a WRAP_CONTENT height, the image's height follows its aspect
        // ratio at full width.
        mediaView.setAdjustViewBounds(true);
        mediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mediaView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ctaView = new TextView(context);
        ctaView.setGravity(Gravity.CENTER);
        ctaView.setPadding(pad, pad, pad, pad);
        addView(ctaView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the loaded ad; it is then used up until the next load. */
    public void showAd() {
        // With no loaded ad (never loaded, or already shown), no view changes and no listener is
        // called.
        if (!showLoaded()) {
            return;
        }
        SelfAd.image(mediaView, shownAd.image);
        SelfAd.text(ctaView, shownAd.cta);
        adListener.onAdShow();
    }
}

/*
 * Lays out a horizontal row with a 42dp icon and two single-line texts, and hides the row until
 * showAd succeeds. setAdSize turns a BannerSizes entry into the view's layout size.
 */
package com.kg.utils.adboost;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.adapter.BannerSizes;

/**
 * Self-promotion banner: the ad's icon beside its title and description; showAd puts the loaded
 * ad on screen.
 */
public class BannerAdView extends SelfAdView {

    public BannerAdView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 4dp on every side, and the text column adds twice that, 8dp, on its left.
        int pad = SelfAd.dp(context, 4);
        setPadding(pad, pad, pad, pad);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(SelfAd.dp(context, 42), SelfAd.dp(context, 42)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad * 2, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        descView = new TextView(context);
        descView.setSingleLine(true);
        texts.addView(titleView);
        texts.addView(descView);
        // Zero width with weight 1 lets the text column take whatever width the icon leaves.
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setVisibility(View.GONE);
    }

    public void setAdSize(BannerSizes size) {
        // A negative widthDp stretches the banner to its parent; otherwise, for example, 320
        // becomes SelfAd.dp(context, 320) pixels.
        int width = size.widthDp < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : SelfAd.dp(getContext(), size.widthDp);
        // Existing params are reused so the parent's own LayoutParams subtype is kept.
        ViewGroup.LayoutParams params = getLayoutParams() != null ? getLayoutParams() : new ViewGroup.LayoutParams(0, 0);
        params.width = width;
        params.height = SelfAd.dp(getContext(), size.heightDp);
        setLayoutParams(params);
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /** Shows the loaded ad; it is then used up until the next load. */
    public void showAd() {
        // When showLoaded reports false, the banner stays GONE.
        if (!showLoaded()) {
            return;
        }
        setVisibility(View.VISIBLE);
    }
}

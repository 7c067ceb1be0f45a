// Stand-in for Adxmi's AdxmiView class, written for this project; not the vendor's code.
package com.adxmi.android;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdxmiView extends FrameLayout {

    public AdxmiView(Context context) {
        super(context);
    }

    public void load(AdxmiNativeAd ad) {
        removeAllViews();
        if (ad == null || ad.getTitle() == null) return;
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(ad.getTitle() + "\n" + ad.getDescription());
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

// Stand-in for AdColony's AdColonyNativeAdView class, written for this project; not the vendor's code.
package com.adcolony.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdColonyNativeAdView extends FrameLayout {

    private boolean destroyed;

    AdColonyNativeAdView(Context context, String zoneId, AdColonyAdSize size, int index,
                         final AdColonyNativeAdViewListener listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.widthDp * density));
        setMinimumHeight((int) (size.heightDp * density));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("AdColony " + zoneId + " #" + index);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && listener != null) {
                    listener.onClicked(AdColonyNativeAdView.this);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public boolean destroy() {
        destroyed = true;
        removeAllViews();
        setOnClickListener(null);
        return true;
    }
}

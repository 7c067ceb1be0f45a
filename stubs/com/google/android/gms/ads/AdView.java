// Stand-in for Google Mobile Ads's AdView class, written for this project; not the vendor's code.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a local text banner instead of a fetched ad; a click only fires onAdOpened and
 * onAdLeftApplication and opens nothing.
 */
public class AdView extends FrameLayout {

    private static int loadCount;

    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getChildCount() > 0 && adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdLeftApplication();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Posts onAdLoaded and shows a text banner, or onAdFailedToLoad(1) without unit id or size. */
    public void loadAd(AdRequest request) {
        final int index = ++loadCount;
        final String unitId = adUnitId;
        final AdSize size = adSize;
        // A missing unit id or size gives onAdFailedToLoad(1) here, whereas Google's AdView throws
        // IllegalStateException.
        final boolean fill = !TextUtils.isEmpty(unitId) && size != null && request != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    removeAllViews();
                    TextView text = new TextView(getContext());
                    text.setGravity(Gravity.CENTER);
                    text.setText("ad " + unitId + " #" + index);
                    float density = getResources().getDisplayMetrics().density;
                    int w = size.widthDp > 0 ? (int) (size.widthDp * density) : LayoutParams.MATCH_PARENT;
                    int h = size.heightDp > 0 ? (int) (size.heightDp * density) : (int) (50 * density);
                    addView(text, new LayoutParams(w, h, Gravity.CENTER));
                    if (adListener != null) adListener.onAdLoaded();
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(1);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}

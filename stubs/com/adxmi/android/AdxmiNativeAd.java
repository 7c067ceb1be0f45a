// Stand-in for Adxmi's AdxmiNativeAd class, written for this project; not the vendor's code.
package com.adxmi.android;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public class AdxmiNativeAd {

    private static int loadCount;

    private final String placementId;
    private AdxmiNativeAdListener listener;
    private int index;
    private boolean loaded;
    private boolean impressed;

    public AdxmiNativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setNativeListener(AdxmiNativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final int loadIndex = ++loadCount;
        final boolean fill = !TextUtils.isEmpty(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    index = loadIndex;
                    loaded = true;
                    impressed = false;
                    if (listener != null) listener.onLoadSuccess(AdxmiNativeAd.this);
                } else {
                    loaded = false;
                    if (listener != null) {
                        listener.onLoadError(AdxmiNativeAd.this, new AdError(1, "empty placement id"));
                    }
                }
            }
        });
    }

    public String getTitle() {
        return loaded ? "title " + placementId + " #" + index : null;
    }

    public String getDescription() {
        return loaded ? "description " + placementId + " #" + index : null;
    }

    public String getActionName() {
        return loaded ? "open " + placementId + " #" + index : null;
    }

    /** No network here: the icon is a solid colour derived from the placement and index. */
    public void displayIcon(ImageView imageView) {
        if (imageView == null || !loaded) return;
        int color = 0xFF000000 | ((placementId + "#" + index).hashCode() & 0xFFFFFF);
        imageView.setImageDrawable(new ColorDrawable(color));
        imageView.setContentDescription("adxmi://icon/" + placementId + "/" + index);
    }

    /** Reports one impression (posted) and sends clicks on the view to onClick. */
    public void registerActionView(View view) {
        if (!loaded) return;
        if (!impressed) {
            impressed = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onImpress(AdxmiNativeAd.this);
                }
            });
        }
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(AdxmiNativeAd.this);
                }
            });
        }
    }
}

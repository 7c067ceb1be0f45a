// Stand-in for AppLovin's AppLovinSdkUtils class, written for this project; not the vendor's code.
package com.applovin.sdk;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

public class AppLovinSdkUtils {

    /** No network here: shows a solid colour derived from the URI, capped at maxSizePx. */
    public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSizePx) {
        if (imageView == null) return;
        if (uri == null) {
            imageView.setImageDrawable(null);
            return;
        }
        String text = uri.toString();
        imageView.setImageDrawable(new ColorDrawable(0xFF000000 | (text.hashCode() & 0xFFFFFF)));
        imageView.setContentDescription(text);
        if (maxSizePx > 0) {
            imageView.setAdjustViewBounds(true);
            imageView.setMaxWidth(maxSizePx);
            imageView.setMaxHeight(maxSizePx);
        }
    }
}

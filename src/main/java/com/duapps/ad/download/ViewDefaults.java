package com.duapps.ad.download;

import android.widget.ImageView;

/**
 * Scale types of a Target; both are non-zero, since 0 means "not set".
 */
public final class ViewDefaults {
    /** The image is scaled to fit inside the view. */
    public static final int FIT_INSIDE = 1;
    /** The image is scaled to fill the view and cropped. */
    public static final int CROP = 2;

    /**
     * Used when a Target sets no scale type.
     */
    public static final int defaultScaleType = CROP;

    /**
     * FIT_* and CENTER_INSIDE give FIT_INSIDE; every other scale type crops.
     */
    public static int getScaleType(ImageView imageView) {
        // CENTER, CENTER_CROP and MATRIX fall to the default and crop.
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            default:
                return CROP;
        }
    }
}

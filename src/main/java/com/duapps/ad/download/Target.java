package com.duapps.ad.download;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Where a loaded image goes: its wanted size and scale type (a ViewDefaults constant), and the
 * calls that show the result.
 */
public interface Target {
    int getWidth();

    int getHeight();

    /**
     * Either ViewDefaults.FIT_INSIDE or CROP; 0 means no scale type is set.
     */
    int getScaleType();

    View getView();

    boolean isCleared();

    int getTargetHash();

    boolean setDrawable(Drawable drawable);

    boolean setBitmap(Bitmap bitmap);
}

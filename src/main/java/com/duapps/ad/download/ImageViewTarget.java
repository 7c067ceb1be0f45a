/*
 * Image target bound to an ImageView. It sizes loads from the view's measured or layout size and
 * falls back to the ImageView's max width or height, read by reflection. It displays results with
 * setImageDrawable or setImageBitmap and starts animated drawables.
 */
package com.duapps.ad.download;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

public final class ImageViewTarget extends ViewTarget {
    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public final int getWidth() {
        int width = super.getWidth();
        // A nonpositive size from ViewTarget means the view is unmeasured or has a negative layout
        // constant; the max-size field then gives the bound, and a cleared view returns the
        // original value.
        if (width <= 0) {
            ImageView imageView = (ImageView) this.viewRef.get();
            if (imageView != null) {
                return readIntField(imageView, "mMaxWidth");
            }
            return width;
        }
        return width;
    }

    @Override
    public final int getHeight() {
        int height = super.getHeight();
        if (height <= 0) {
            ImageView imageView = (ImageView) this.viewRef.get();
            if (imageView != null) {
                return readIntField(imageView, "mMaxHeight");
            }
            return height;
        }
        return height;
    }

    @Override
    public final int getScaleType() {
        ImageView imageView = (ImageView) this.viewRef.get();
        if (imageView != null) {
            // ViewDefaults is asked about the live view each time; once the view is cleared, the
            // base default applies.
            return ViewDefaults.getScaleType(imageView);
        }
        return super.getScaleType();
    }

    @Override
    protected final void showDrawable(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
        // An AnimationDrawable does not run on its own, so it is started after being set.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    protected final void showBitmap(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    // Reads a private int field of ImageView via reflection; 0 when unset or unavailable
    private static int readIntField(Object target, String fieldName) {
        try {
            Field declaredField = ImageView.class.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            int intValue = ((Integer) declaredField.get(target)).intValue();
            // Nonpositive values and Integer.MAX_VALUE both map to 0, so callers get either a
            // finite positive bound or 0.
            if (intValue <= 0 || intValue >= Integer.MAX_VALUE) {
                return 0;
            }
            return intValue;
        } catch (Exception e) {
            return 0;
        }
    }
}

/*
 * Describes an image load that has no view attached. Width, height and scale type come from the
 * given ImageSize and scale type, and both set methods accept the image without showing it. The
 * target hash comes from the key, so requests with the same non-empty key hash alike.
 */
package com.duapps.ad.download;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

public final class ImageRequest implements Target {
    protected final String key;
    protected final ImageSize size;
    protected final int scaleType;

    public ImageRequest(String key, ImageSize imageSize, int scaleType) {
        if (imageSize == null) {
            throw new IllegalArgumentException("imageSize must not be null");
        }
        // A scale type of 0 is refused, so callers must pass a nonzero value.
        if (scaleType == 0) {
            throw new IllegalArgumentException("scaleType must not be null");
        }
        this.key = key;
        this.size = imageSize;
        this.scaleType = scaleType;
    }

    @Override
    public final int getWidth() {
        return this.size.width;
    }

    @Override
    public final int getHeight() {
        return this.size.height;
    }

    @Override
    public final int getScaleType() {
        return this.scaleType;
    }

    @Override
    public final View getView() {
        return null;
    }

    @Override
    public final boolean isCleared() {
        return false;
    }

    @Override
    public final int getTargetHash() {
        // A null or empty key falls back to the identity hash, so each such request hashes on its
        // own.
        if (TextUtils.isEmpty(this.key)) {
            return super.hashCode();
        }
        return this.key.hashCode();
    }

    @Override
    public final boolean setDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public final boolean setBitmap(Bitmap bitmap) {
        return true;
    }
}

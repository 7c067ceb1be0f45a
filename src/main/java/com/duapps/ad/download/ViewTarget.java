/*
 * Base image target that holds its view weakly, so a pending load does not keep the view alive.
 * Size comes from the view's measured size or its layout params. The set methods show the image
 * through the subclass's showBitmap or showDrawable only on the main thread while the view still
 * exists, and return false otherwise.
 */
package com.duapps.ad.download;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ViewTarget implements Target {
    /**
     * Set true by the constructor; when false, sizes come from the layout params alone.
     */
    protected boolean measureFromView;
    protected Reference<View> viewRef;

    protected abstract void showBitmap(Bitmap bitmap, View view);

    protected abstract void showDrawable(Drawable drawable, View view);

    public ViewTarget(View view) {
        this(view, (byte) 0);
    }

    private ViewTarget(View view, byte ignored) {
        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        }
        this.viewRef = new WeakReference(view);
        this.measureFromView = true;
    }

    @Override
    public int getWidth() {
        View view = this.viewRef.get();
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Measured width counts only with params that are not WRAP_CONTENT; a nonpositive result
        // falls back to the params, so an unlaid view with width 200 gives 200, while MATCH_PARENT
        // or WRAP_CONTENT give their negative constants.
        int width = (!this.measureFromView || layoutParams == null || layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) ? 0 : view.getWidth();
        return (width > 0 || layoutParams == null) ? width : layoutParams.width;
    }

    @Override
    public int getHeight() {
        int height;
        View view = this.viewRef.get();
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!this.measureFromView || layoutParams == null || layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = 0;
        } else {
            height = view.getHeight();
        }
        return (height > 0 || layoutParams == null) ? height : layoutParams.height;
    }

    @Override
    public int getScaleType() {
        return ViewDefaults.defaultScaleType;
    }

    @Override
    public View getView() {
        return this.viewRef.get();
    }

    @Override
    public final boolean isCleared() {
        return this.viewRef.get() == null;
    }

    @Override
    public final int getTargetHash() {
        View view = this.viewRef.get();
        // The hash follows the view, so two targets on one view match; once cleared, it falls back
        // to this target's identity hash.
        return view == null ? super.hashCode() : view.hashCode();
    }

    @Override
    public final boolean setDrawable(Drawable drawable) {
        View view;
        // Off the main thread nothing is shown and false is returned, as view updates must run on
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper() || (view = this.viewRef.get()) == null) {
            return false;
        }
        showDrawable(drawable, view);
        return true;
    }

    @Override
    public final boolean setBitmap(Bitmap bitmap) {
        View view;
        if (Looper.myLooper() != Looper.getMainLooper() || (view = this.viewRef.get()) == null) {
            return false;
        }
        showBitmap(bitmap, view);
        return true;
    }
}

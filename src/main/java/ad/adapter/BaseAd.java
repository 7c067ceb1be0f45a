package ad.adapter;

import android.view.ViewGroup;

/**
 * Base of the native adapters: show fills the host container (of the given width and height) with
 * the ad; show, bindView and showAd are one call under three names.
 */
public abstract class BaseAd extends AdAdapter {

    public ViewGroup container;
    /**
     * By default the ad fills the container's width and wraps its own height.
     */
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public void show(String page) {
        bindView(page);
    }

    public void bindView(String page) {
        showAd(page);
    }

    /**
     * Empty here; a subclass overrides one of the three names to draw its ad.
     */
    public void showAd(String page) {
    }
}

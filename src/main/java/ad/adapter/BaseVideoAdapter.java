package ad.adapter;

/**
 * Base of the rewarded video adapters; show, showVideo and showAd are one call under three names.
 */
public abstract class BaseVideoAdapter extends AdAdapter {

    public void show(String page) {
        showVideo(page);
    }

    public void showVideo(String page) {
        showAd(page);
    }

    /**
     * Empty here; a subclass overrides one name to play its video.
     */
    public void showAd(String page) {
    }
}

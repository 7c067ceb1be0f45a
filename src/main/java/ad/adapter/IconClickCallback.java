package ad.adapter;

/**
 * Host callback for an icon click.
 */
public interface IconClickCallback {
    /**
     * Takes no arguments, so the callback cannot tell which icon was clicked.
     */
    void onIconClick();
}

package ad.adapter;

import android.view.View;

/**
 * Base of the banner adapters: the loaded banner is taken with getView() and added to a layout.
 */
public abstract class BaseBannerAdapter extends AdAdapter {

    /**
     * The view to add to a layout once the banner has loaded.
     */
    public abstract View getView();
}

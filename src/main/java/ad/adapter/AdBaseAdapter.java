package ad.adapter;

import android.view.ViewGroup;

import com.kg.utils.ads.model.AdData;

/**
 * Native adapters that call the host parentView; it is the same host as container, whichever of
 * the two the caller set.
 */
public abstract class AdBaseAdapter extends BaseAd {

    public ViewGroup parentView;

    @Override
    public void load(AdData adData) {
        // Copied before super.load so both fields name the same host; when both are set, neither
        // changes.
        if (parentView == null) {
            parentView = container;
        } else if (container == null) {
            container = parentView;
        }
        super.load(adData);
    }
}

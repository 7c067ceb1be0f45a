/*
 * Self-ad listener that ignores load and error events and forwards only clicks to the
 * IconManager's adListener, when one is set.
 */
package ad.adapter;

import com.kg.utils.adboost.IconManager;

public class IconClickAdapter extends SelfAdListener {
    final IconManager iconManager;
    public IconClickAdapter(IconManager iconManager){
        super();
        this.iconManager = iconManager;
    }
    @Override
    public void onAdError(String err) {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClicked() {
        if (iconManager.adListener != null) {
            iconManager.adListener.onIconClick();
        }
    }
}

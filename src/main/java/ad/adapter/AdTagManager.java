package ad.adapter;

import com.kg.utils.adboost.SelfAd;

/**
 * Tells whether the self-promotion layer has inventory for a tag ("banner", "native"). Every ad
 * the app ships in assets/adboost.json serves every tag.
 */
public class AdTagManager {

    public static boolean isAvailable(String tag) {
        // The tag is not consulted; any self-promotion ad at all counts for every tag.
        return SelfAd.hasAds();
    }
}

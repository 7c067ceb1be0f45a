package ad.adapter;

import android.text.TextUtils;

import com.vungle.publisher.VunglePub;

/**
 * Vungle rewarded video, the twin of VungleInterstitialAdapter; it shares Vungle's init, and the
 * init callback resumes its load with tryLoad(1).
 */
public final class VungleVideoAdapter extends BaseVideoAdapter {

    private static VungleVideoAdapter instance = new VungleVideoAdapter();

    public static VungleVideoAdapter getInstance() {
        return instance;
    }

    private VungleVideoAdapter() {
    }

    /**
     * Empty until tryLoad finds an id; isReady asks Vungle about whatever was last set.
     */
    String placementId = "";

    /**
     * Loads the placement after the first "_" of the ad id ("app_P2" gives "P2"); type 1 comes
     * from the init callback, where the stored data was not yet loaded.
     */
    public void tryLoad(int type) {
        if (type == 1) super.loadAd(adData);
        if (adData != null && !TextUtils.isEmpty(adData.adId)) {
            int index = adData.adId.indexOf("_");
            // Only the first "_" splits: "app_P2_x" gives "P2_x". An id with no "_", or one
            // starting with "_", keeps the previous placement.
            if (index > 0) placementId = adData.adId.substring(index + 1);
        }
        // Nothing is loaded until a placement has been found.
        if (!TextUtils.isEmpty(placementId)) {
            AdLogger.log("VungleVideo", "loadVungleAd", "nvungle", "video", null, "load ad, id = " + placementId);
            VunglePub.getInstance().loadAd(placementId);
        }
    }

    @Override
    public boolean isReady() {
        return VunglePub.getInstance().isAdPlayable(placementId);
    }
}

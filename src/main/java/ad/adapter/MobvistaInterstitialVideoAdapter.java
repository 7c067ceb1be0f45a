/*
 * Loads and shows interstitial videos through a single MVInterstitialVideoHandler. load checks the
 * ad id and takes its third part as unit id, creates the handler and its listener on the first
 * call, then asks it to load. MobvistaInterstitialVideoListener sets ready when a video arrives,
 * and show plays only while ready is set.
 */
package ad.adapter;

import android.text.TextUtils;

import com.kg.utils.ads.model.AdData;
import com.mobvista.msdk.interstitialvideo.out.InterstitialVideoListenr;
import com.mobvista.msdk.interstitialvideo.out.MVInterstitialVideoHandler;

public class MobvistaInterstitialVideoAdapter extends BaseInterstitialAdapter {
    private MVInterstitialVideoHandler videoHandler;
    private String unitId;

    private MobvistaInterstitialVideoAdapter() {
    }

    public static MobvistaInterstitialVideoAdapter getInstance() {
        return instance;
    }

    public void load(AdData adData) {
        if(loading&&adData!=null){
            return;
        }
        super.load(adData);

        // Checked after super.load; a null result is reported under a fresh AdData named by
        // getName, since there is none to attach it to.
        if (this.adData == null) {
            this.listener.onAdError(new AdData(getName(), "video"), "adData is null!", null);
            return;
        }

        if (!canLoad()) return;

        try {
            if (!TextUtils.isEmpty(this.adData.adId)) {
                String[] adIDs = this.adData.adId.split("_");
                if (adIDs.length != 3) {
                    loading = false;
                    this.listener.onAdError(this.adData, "adId error!", null);
                    return;
                }
                // Only the third part is used here, e.g. x_y_z gives z.
                this.unitId = adIDs[2];
            }
            if (this.videoHandler == null) {
                // The handler binds to the activity current at the first load and is reused for
                // every later load.
                this.videoHandler = new MVInterstitialVideoHandler(LaunchTarget.activity, unitId);
                this.videoHandler.setRewardVideoListener(createListener());
            }

            this.videoHandler.load();
            this.listener.onAdStartLoad(this.adData);
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "load ad error!", e);
        }
    }

    private InterstitialVideoListenr createListener() {
        return new MobvistaInterstitialVideoListener(this);
    }

    public void show(String page) {
        if (this.videoHandler != null&&this.ready) {
            this.adData.page = page;
            this.videoHandler.show();
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    @Override
    public String getName() {
        return "mobvista";
    }

    private static MobvistaInterstitialVideoAdapter instance = new MobvistaInterstitialVideoAdapter();
}

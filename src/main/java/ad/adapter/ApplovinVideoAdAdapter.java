/*
 * Loads and shows AppLovin rewarded video. The ad id chooses the path: "default" or "applovin"
 * preloads one incentivized interstitial object, while any other id loads an ad for that zone
 * through the SDK ad service and later shows the stored ad. VideoLoadListener sets ready and the
 * loaded ad. The other listener classes turn display, click, playback and reward callbacks into
 * adapter events.
 */
package ad.adapter;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.kg.utils.ads.model.AdData;

public final class ApplovinVideoAdAdapter extends BaseVideoAdapter {
    private static ApplovinVideoAdAdapter instance = new ApplovinVideoAdAdapter();

    public static ApplovinVideoAdAdapter getInstance() {
        return instance;
    }

    /**
     * The incentivized interstitial, reused on the default path and replaced on each zone show.
     */
    private AppLovinIncentivizedInterstitial incentivized;
    /**
     * The ad received for a zone id; VideoLoadListener writes it and the zone path shows it.
     */
    AppLovinAd ad;

    private ApplovinVideoAdAdapter() {
        adData = new AdData();
        adData.name = "applovin";
        adData.type = "video";

    }

    public void loadAd(AdData data) {
        // Skips a new request while one is loading, unless data is null.
        if(loading && data!=null)return;
        super.loadAd(data);
        try {
            if ("default".equals(adData.adId) || "applovin".equals(adData.adId)) {
                //init
                if (incentivized == null) {
                    incentivized = AppLovinIncentivizedInterstitial.create(AppContext.context);
                }
                if (incentivized != null) {
                    incentivized.preload(createLoadListener());
                }
            } else {
                // Zone ids bypass the incentivized object while loading; the result arrives in
                // VideoLoadListener.adReceived.
                AppLovinSdk.getInstance(AppContext.context.getApplicationContext()).getAdService()
                        .loadNextAdForZoneId(adData.adId, createLoadListener());
            }
            listener.onAdStartLoad(adData);
        } catch (Exception ex) {
            listener.onAdError(adData,"create applovin Interstitial object error!",ex);
        }
    }

    private AppLovinAdLoadListener createLoadListener() {
        return new VideoLoadListener(this);
    }

    private AppLovinAdClickListener createClickListener() {
        return new VideoClickListener(this);
    }

    private AppLovinAdDisplayListener createDisplayListener() {
        return new VideoDisplayListener(this);
    }

    private AppLovinAdVideoPlaybackListener createPlaybackListener() {
        return new VideoPlaybackListener(this);
    }

    private AppLovinAdRewardListener createRewardListener() {
        return new VideoRewardListener(this);
    }

    public void showAd(String page) {
        // Nothing is shown, and no event is reported, until a load has succeeded.
        if (isReady()) {
            try {
                adData.page = page;
                if ("default".equals(adData.adId) || "applovin".equals(adData.adId)) {
                    incentivized.show(ActivityHolder.activity,createRewardListener(),createPlaybackListener(),createDisplayListener(),createClickListener());
                } else {
                    // Only the zone branch clears ready here; it wraps the stored ad in a new
                    // incentivized object before showing it.
                    ready = false;
                    incentivized = AppLovinIncentivizedInterstitial.create(AppContext.context);
                    incentivized.show(ad, ActivityHolder.activity, createRewardListener(),createPlaybackListener(),createDisplayListener(),createClickListener());

                }
            } catch (Exception ex) {
                listener.onAdError(adData,"show applovin video error!",ex);
            }
        }
    }

    /**
     * Set by VideoLoadListener when an ad arrives, and returned as the whole result of isReady.
     */
    boolean ready = false;

    public boolean isReady() {
        try {
            return ready;
        } catch (Exception ex) {
            listener.onAdError(adData,"ready error!",ex);
            return false;
        }
    }

    public String getPlatformName() {
        return "applovin";
    }


}

/*
 * Loads and shows AdMob interstitials for the singleton adapter. Each load that passes the guard
 * builds a new InterstitialAd with a new listener and reports init. It then sends a request whose
 * extras follow the family policy and the personalized-ads setting. AdMobInterstitialListener sets
 * loaded on success, and isReady needs both that flag and an interstitial. show plays the current
 * interstitial after stamping the page on the ad data.
 */
package ad.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kg.utils.ads.model.AdData;

public final class AdMobInterstitialAdapter extends BaseInterstitialAdapter {

    private int failCount;
    private InterstitialAd interstitial;
    private static AdMobInterstitialAdapter instance = new AdMobInterstitialAdapter();
    /**
     * Kept on the instance, and each load overwrites it with the request just built.
     */
    private AdRequest adRequest;

    private AdMobInterstitialAdapter() {
        super();
        failCount = 0;
    }

    public static AdMobInterstitialAdapter getInstance() {
        return instance;
    }

    @Override
    public void loadAd(AdData adData) {
        if (loading && adData != null) {
            return;
        }
        super.loadAd(adData);
        if (shouldLoad()) {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        try {
            // Replaces the previous interstitial, so from here on show and isReady refer to the
            // newest object.
            interstitial = new InterstitialAd(AppContext.context);
            interstitial.setAdUnitId(this.adData.adId);
            interstitial.setAdListener(createAdListener());
            this.listener.onAdInit(this.adData, this.adData.adId);
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "init error!", e);
            return;
        }

        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            if ((!TextUtils.isEmpty(AdTestSettings.testDeviceId))) {
                builder.addTestDevice(AdTestSettings.testDeviceId);
            }

            Bundle extras = null;
            if (FamilyPolicy.isEnabled()) {
                if (extras == null) {
                    extras = new Bundle();
                }

                AdLogger.log("AdMobInterstitial", "cacheAd", getAdapterName(), "interstitial", this.adData.page, "for family");
                extras.putBoolean("is_designed_for_families", true);
            }
            if (!PrivacyConfig.personalizedAds) {
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putString("npa", "1");
            }

            // Only a family app's request is tagged as child-directed.
            if (extras != null) {
                adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .tagForChildDirectedTreatment(FamilyPolicy.isEnabled())
                        .build();
            } else {
                // This log runs whenever no extras were needed, that is, with family mode off and
                // personalized ads allowed.
                AdLogger.log("AdMobInterstitial", "cacheAd", getAdapterName(), "interstitial", this.adData.page, "no family");
                adRequest = builder.build();
            }

            // The listener sees the start just before the request is sent, and a failure in either
            // step is reported as a load error.
            this.listener.onAdStartLoad(this.adData);
            interstitial.loadAd(adRequest);
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "load add error!", e);
        }
    }

    private AdListener createAdListener() {

        return new AdMobInterstitialListener(this);
    }

    @Override
    public boolean isReady() {
        // Requires an interstitial object in addition to the loaded flag set by the listener.
        return interstitial != null && loaded;
    }

    @Override
    public String getAdapterName() {
        return "admob";
    }

    @Override
    public void show(String page) {
        if (this.interstitial != null) {
            try {
                // The page is stamped only when ad data exists, but the interstitial is shown
                // either way.
                if (adData != null) {
                    adData.page = page;
                }
                this.interstitial.show();
            } catch (Exception e) {
                this.listener.onAdError(adData, "admob show interstitial error!", e);
            }
        }
    }
}

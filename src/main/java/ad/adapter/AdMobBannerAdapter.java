/*
 * Loads an AdMob banner into a single AdView owned by the singleton and returns it from getView
 * for the caller to place. loadAd builds the view once and then sends a new ad request, whose
 * extras depend on the family policy and the personalized-ads setting. AdMobBannerListener then
 * sets or clears the loaded flag that isReady returns. Pause and resume are passed to the view.
 */
package ad.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kg.utils.ads.model.AdData;

public final class AdMobBannerAdapter extends BaseBannerAdapter {

    private AdView adView;

    private static AdMobBannerAdapter instance = new AdMobBannerAdapter();

    private AdMobBannerAdapter() {
        super();
    }

    public static AdMobBannerAdapter getInstance() {
        return instance;
    }

    @Override
    public void loadAd(AdData adData) {
        if (loading && adData != null) {
            return;
        }
        super.loadAd(adData);
        if (shouldLoad()) {
            // The first load that reaches this point fixes the view's listener, unit id and size,
            // and later loads reuse them even if adData.adId changes.
            if (adView == null) {
                adView = new AdView(AppContext.context);
                adView.setAdListener(createAdListener());
                adView.setAdUnitId(this.adData.adId);
                // Size type 0 selects the standard banner, and any other value selects the smart
                // banner.
                if (RemoteConfig.getInstance().adSizeType == 0) {
                    adView.setAdSize(AdSize.BANNER);
                } else {
                    adView.setAdSize(AdSize.SMART_BANNER);
                }
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            if ((!TextUtils.isEmpty(AdTestSettings.testDeviceId))) {
                builder.addTestDevice(AdTestSettings.testDeviceId);
            }

            // Extras are created only when needed, so with family mode off and personalized ads
            // allowed the request carries none.
            Bundle extras = null;
            if (FamilyPolicy.isEnabled()) {
                if (extras == null) {
                    extras = new Bundle();
                }

                extras.putBoolean("is_designed_for_families", true);
            }
            if (!PrivacyConfig.personalizedAds) {
                if (extras == null) {
                    extras = new Bundle();
                }
                // An npa value of "1" asks AdMob for non-personalized ads.
                extras.putString("npa", "1");
            }

            AdRequest adRequest;
            if (extras != null) {
                // With extras present, the request also carries a child-directed tag equal to the
                // family setting, which is false when only the npa extra was added.
                adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .tagForChildDirectedTreatment(FamilyPolicy.isEnabled())
                        .build();
            } else {
                adRequest = builder.build();
            }
            try {
                this.listener.onAdStartLoad(this.adData);
                adView.loadAd(adRequest);
            } catch (Exception e) {
                this.listener.onAdError(this.adData, "loadAd error!", e);
            }
        }
    }

    private AdListener createAdListener() {
        return new AdMobBannerListener(this);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public String getAdapterName() {
        return "admob";
    }

}

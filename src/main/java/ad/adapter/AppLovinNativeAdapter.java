/*
 * Builds an AppLovin native banner view on demand: getView pulls the next ad from
 * ApplovinNativeManager, inflates a banner layout, sizes it through AdLayoutHelper and fills text,
 * icon and a click handler. The banner carries the ad as its tag, and AppLovinClickListener hands
 * it back to launchClickTarget, which opens the ad and reports the click.
 */
package ad.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.kg.utils.R;
import com.kg.utils.ads.common.AdSize;
import com.kg.utils.ads.model.AdData;

/**
 * Singleton native banner built from the ad held by ApplovinNativeManager; this class does not load it.
 */
public final class AppLovinNativeAdapter extends BaseNativeAd {
    private static AppLovinNativeAdapter instance = new AppLovinNativeAdapter();
    private AppLovinNativeAd appLovinAd;

    private AppLovinNativeAdapter() {
    }

    public static AppLovinNativeAdapter getInstance() {
        return instance;
    }
    private ViewGroup bannerView;
    private View adLayoutView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView installButton;

    @Override
    public void load(final AdData ad) {
        // Only delegates to the base class; ads come from the manager at bind time.
        super.load(ad);
    }

    @Override
    public View getView() {
        // Each call binds a new ad; if the manager has none, the banner from an earlier bind, or
        // null before any bind, is returned.
        bindAd();
        return bannerView;
    }

    public void bindAd() {
        appLovinAd = ApplovinNativeManager.getInstance().nextAd();
        if (appLovinAd != null) {
            LayoutInflater layoutInflater = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            bannerView = (ViewGroup) layoutInflater.inflate(R.layout.kg_banner_fb, null);
            adLayoutView = bannerView.findViewById(R.id.kg_adLayout);
            iconView = bannerView.findViewById(R.id.kg_adIconImageView);
            titleView = bannerView.findViewById(R.id.kg_adTitleTextView);
            descView = bannerView.findViewById(R.id.kg_adDescTextView);
            installButton = bannerView.findViewById(R.id.kg_installBtn);

            try {
                AdLayoutHelper params = new AdLayoutHelper();
                params.iconParams = iconView.getLayoutParams();
                params.titleView = titleView;
                params.descView = descView;
                // apply fills containerParams, and sets the icon size in the same holder.
                AdLayoutHelper.apply(params);
                iconView.setLayoutParams(params.iconParams);
                // containerParams is read only after apply has run.
                bannerView.setLayoutParams(params.containerParams);

                final String callToAction = appLovinAd.getCtaText();
                final String title = appLovinAd.getTitle();
                final String description = appLovinAd.getDescriptionText();
                final String iconUrl = appLovinAd.getIconUrl();

                installButton.setText(callToAction);
                titleView.setText(title);
                descView.setText(description);
                // The icon size hint is 50 dp in pixels, for example 100 at density 2.0.
                int iconMinDimenBase = (int) (50 * AdSize.density);

                if (iconView != null) {
                    iconView.setImageDrawable(null);
                    AppLovinSdkUtils.safePopulateImageView(iconView, Uri.parse(iconUrl), iconMinDimenBase);
                }

                // Tablets widen the install button to 6 ems.
                if (DeviceUtils.isTablet()) {
                    installButton.setEms(6);
                }
                // The tag lets the shared click listener find which ad was tapped.
                bannerView.setTag(appLovinAd);
                bannerView.setOnClickListener(new AppLovinClickListener(this));
            } catch (Exception e) {
                // Errors from layout, text or image setup are reported against adData under this
                // message.
                listener.onAdError(adData, "registerViewForInteraction error!", e);
            }
        }
    }

    void launchClickTarget(AppLovinNativeAd nativeAd) {
        try {
            // A click is dropped silently when either the ad or the launch target is missing.
            if (nativeAd != null && LaunchTarget.target != null) {
                nativeAd.launchClickTarget(LaunchTarget.target);
                // The click is reported only after launchClickTarget returns without throwing.
                listener.onAdClicked(adData);
            }
        } catch (Exception e) {
            listener.onAdError(adData, "click error", e);
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the manager's loaded state, not from anything bound here.
        return ApplovinNativeManager.getInstance().isLoaded();
    }

    @Override
    public String getName() {
        return "alnative";
    }

}

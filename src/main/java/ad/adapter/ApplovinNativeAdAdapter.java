/*
 * Shows AppLovin native ads inside a parent view supplied by the base adapter. Loading and the ad
 * queue live in ApplovinNativeManager: loadAd asks it for a batch, isReady reports its loaded
 * flag, and showAd pulls the next ad. showAd then inflates a fresh layout, fills its text and
 * images, wires the clicks and swaps the layout into parentView. The click listeners read the ad
 * from each view's tag and call back into performClick, which opens the ad's target and reports
 * the click.
 */
package ad.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.kg.utils.R;
import com.kg.utils.ads.common.AdSize;
import com.kg.utils.ads.model.AdData;

public final class ApplovinNativeAdAdapter extends AdBaseAdapter {
    /**
     * A single shared instance; NativeLoadListener reaches the adapter through getInstance, and
     * the click listeners get it passed in.
     */
    private static ApplovinNativeAdAdapter instance = new ApplovinNativeAdAdapter();
    /**
     * The ad currently bound to the views; each bind method stores it as the view tag that the
     * click listeners read back.
     */
    private AppLovinNativeAd nativeAd;

    ///////////////////view//////////////////////////////////////////

    private ViewGroup container;
    ImageView iconView;
    ImageView mediaView;
    TextView titleView;
    TextView descView;
    TextView ctaView;

    public static ApplovinNativeAdAdapter getInstance() {
        return instance;
    }

    private ApplovinNativeAdAdapter() {
        super();
        adData = new AdData();
        adData.name = "applovin";
        adData.type = "native";
    }

    //to load data
    public void loadAd(AdData adData) {
        super.loadAd(adData);
        // This only starts a fetch, and the manager ignores the call while an earlier request is
        // still in flight.
        ApplovinNativeManager.getInstance().loadAds();
    }

    //to move ad to parent
    public void showAd(String page) {
        nativeAd = ApplovinNativeManager.getInstance().nextAd();
        // With no queued ad, nothing is inflated and no event is reported.
        if (nativeAd == null) return;
        adData.page = page;
        LayoutInflater inflater = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (ViewGroup) inflater.inflate(R.layout.kg_native_2, null);

        // width and height are inherited fields, and the layout is centred in its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(params);

        iconView = container.findViewById(R.id.kg_nativeAdIcon);
        mediaView = container.findViewById(R.id.kg_nativeAdMedia);
        titleView = container.findViewById(R.id.kg_nativeAdTitle);
        descView = container.findViewById(R.id.kg_nativeAdDesc);
        ctaView = container.findViewById(R.id.kg_nativeAdCallToAction);

        try {
            String ctaText = nativeAd.getCtaText();
            String titleText = nativeAd.getTitle();
            String descText = nativeAd.getDescriptionText();

            ctaView.setText(ctaText);
            titleView.setText(titleText);
            descView.setText(descText);


            String iconUrl = nativeAd.getIconUrl();
            String imageUrl = nativeAd.getImageUrl();
            // Pixel sizes scale with screen density. For example, at density 2.0 the icon is
            // requested at 100 px and the media at 640 px.
            final int iconSize = (int) (AdSize.density * 50.0F);
            final int mediaSize = (int) (AdSize.density * 320.0F);

            if (iconView != null) {
                iconView.setImageDrawable(null);//clear previous image
                AppLovinSdkUtils.safePopulateImageView(iconView, Uri.parse(iconUrl), iconSize);
            }
            if (mediaView != null) {
                mediaView.setImageDrawable(null);//clear previous image
                AppLovinSdkUtils.safePopulateImageView(mediaView, Uri.parse(imageUrl), mediaSize);
            }
            applyClickMode();
            // The layout is attached, and onAdShow fired, only when a parent has been set;
            // otherwise the ad is still taken from the queue.
            if (parentView != null && container != null) {
                parentView.removeAllViews();
                parentView.addView(container);
                listener.onAdShow(adData);
            }


        } catch (Exception ex) {
            listener.onAdError(adData, "bindView error!", ex);
        }
    }

    /**
     * With no remote config, the whole layout opens the ad. Otherwise the layout gets a do-nothing
     * listener and the configured mode picks the clickable views: 0 is the whole layout, 1 the
     * call-to-action, 2 adds the media, 3 adds the icon instead, 4 adds both media and icon, and 5
     * also adds the title and description. Any other mode leaves no view that opens the ad.
     */
    private void applyClickMode() {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        if (config == null) {
            bindContainerClick();
            return;
        }

        container.setOnClickListener(new NoopClickListener(this));
        // the configured mode decides which views open the ad
        int mode = config.getNativeStyle("applovin", "native");
        switch (mode) {
            case 0:
                bindContainerClick();
                break;
            case 1:
                bindCtaClick();
                break;
            case 2:
                bindMediaClick();
                bindCtaClick();
                break;
            case 3:
                bindIconClick();
                bindCtaClick();
                break;
            case 4:
                bindMediaClick();
                bindIconClick();
                bindCtaClick();
                break;
            case 5:
                bindMediaClick();
                bindIconClick();
                bindTitleClick();
                bindTextClick();
                bindCtaClick();
                break;
        }
    }

    private void bindTextClick() {
        descView.setTag(nativeAd);
        descView.setOnClickListener(new DescClickListener(this));
    }

    private void bindTitleClick() {
        titleView.setTag(nativeAd);
        titleView.setOnClickListener(new TitleClickListener(this));
    }

    private void bindMediaClick() {
        mediaView.setTag(nativeAd);
        mediaView.setOnClickListener(new MediaClickListener(this));
    }

    private void bindIconClick() {
        iconView.setTag(nativeAd);
        iconView.setOnClickListener(new IconClickListener(this));
    }

    private void bindCtaClick() {
        ctaView.setTag(nativeAd);
        ctaView.setOnClickListener(new CtaClickListener(this));
    }

    private void bindContainerClick() {
        container.setTag(nativeAd);
        container.setOnClickListener(new ContainerClickListener(this));
    }

    /**
     * Opens the ad's click target when one is given, then reports the click; the report is sent
     * even for a null ad.
     */
    public void performClick(AppLovinNativeAd nativeAd) {
        try {
            if (nativeAd != null) {
                nativeAd.launchClickTarget(AppContext.context);
            }
            listener.onAdClicked(adData);
        } catch (Exception ex) {
            listener.onAdError(adData, "adClick error!", ex);
        }
    }

    //to indicate is ready to show
    public boolean isReady() {
        // True after a batch loads; the manager clears it when nextAd reaches the end of the
        // batch.
        return ApplovinNativeManager.getInstance().isLoaded();
    }

    public String getPlatformName() {
        return "applovin";
    }

}

/*
 * Loads a batch of native ads through MntLib and renders one ad at a time into the inherited
 * container. load checks the ad id, builds the request once and reissues it on each call.
 * BatmobiNativeListener stores the returned MntNative batch and sets ready. show takes the next ad
 * from pickAd, inflates and fills the layout, registers it with the batch and installs the touch
 * filters chosen by remote config. The clicked flag is shared between the marker listeners and
 * NativeRootTouchFilter.
 */
package ad.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kg.utils.R;
import com.kg.utils.ads.model.AdData;
import com.mnt.Ad;
import com.mnt.IAdListener;
import com.mnt.MntAdType;
import com.mnt.MntBuild;
import com.mnt.MntLib;
import com.mnt.MntNative;

public class BatmobiNativeAdapter extends BaseAd {

    private String unitId;
    private MntBuild.Builder builder;
    private ViewGroup adView;
    MntNative nativeAd;
    private ImageView iconView;
    private ImageView mediaView;
    private TextView titleView;
    private TextView descView;
    private TextView ctaView;
    private RelativeLayout adLayout;
    private LinearLayout rootLayout;

    /**
     * Starts at 5; pickAd moves any value outside the current batch to its last index before use.
     */
    private int adIndex = 5;

    private BatmobiNativeAdapter() {
    }

    public static BatmobiNativeAdapter getInstance() {
        return instance;
    }

    public void load(AdData adData) {
        if (loading && adData != null) {
            return;
        }

        super.load(adData);
        // Also returns below API level 15 (ICE_CREAM_SANDWICH_MR1), not only when canLoad refuses.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ||!canLoad()) return;

        // An empty adId keeps the previous unitId; otherwise exactly three underscore parts are
        // required and unitId is everything after the first underscore, e.g. x_y_z gives y_z.
        if (!TextUtils.isEmpty(this.adData.adId)) {
            String[] adIDs = this.adData.adId.split("_");
            if (adIDs.length != 3) {
                loading = false;
                this.listener.onAdError(this.adData, "adId error!", null);
                return;
            }

            this.unitId = this.adData.adId.substring(this.adData.adId.indexOf("_") + 1);
        }

        try {
            // The builder, with its listener and the unitId of that moment, is built only once, so
            // onAdInit fires once and later unitId changes never reach it; each load still calls
            // MntLib.load with a fresh build.
            if (builder == null) {
                builder = new MntBuild.Builder(AppContext.context, unitId, MntAdType.NATIVE.getType(), createListener());
                builder.setCreatives(Ad.AD_CREATIVE_SIZE_320X200);
                this.listener.onAdInit(this.adData, this.adData.adId);
            }
            MntLib.load(builder.build());
            this.listener.onAdStartLoad(this.adData);
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "loadAd error!", e);
        }
    }

    private IAdListener createListener() {
        return new BatmobiNativeListener(this);
    }

    public void show(final String page) {
        Ad ad;
        try {
            // pickAd advances the batch index even when the ad is not attached below.
            ad = pickAd();
            if (ad != null) {
                adData.page = page;
                LayoutInflater inflater = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the layout params are set explicitly: the
                // inherited width and height, centred in the parent.
                adView = (ViewGroup) inflater.inflate(R.layout.kg_native_2, null);
                adLayout = adView.findViewById(R.id.kg_adLayout);
                rootLayout = adView.findViewById(R.id.kg_rootLayout);
                RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(width, height);
                rootLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adView.setLayoutParams(rootLayoutParams);

                iconView = adView.findViewById(R.id.kg_nativeAdIcon);
                mediaView = adView.findViewById(R.id.kg_nativeAdMedia);
                titleView = adView.findViewById(R.id.kg_nativeAdTitle);
                descView = adView.findViewById(R.id.kg_nativeAdDesc);
                ctaView = adView.findViewById(R.id.kg_nativeAdCallToAction);

                String adCallToAction = ad.getAdCallToAction();
                String adName = ad.getName();
                String adDescription = ad.getDescription();
                String iconUrl = ad.getIcon();
                String mediaViewUrl = null;
                // The first 320x200 creative, the size requested in load, becomes the media image;
                // with none, the media view keeps its layout content.
                if (ad.getCreatives(Ad.AD_CREATIVE_SIZE_320X200).size() > 0) {
                    mediaViewUrl = ad.getCreatives(Ad.AD_CREATIVE_SIZE_320X200).get(0);
                }

                if (iconUrl != null) {
                    ImageLoader.getInstance().load(iconUrl, iconView);
                }
                if (mediaViewUrl != null) {
                    ImageLoader.getInstance().load(mediaViewUrl, mediaView);
                }
                ctaView.setText(adCallToAction);
                titleView.setText(adName);
                descView.setText(adDescription);
                // Without a container the views are filled but nothing is registered or attached
                // and onAdShow does not fire, although pickAd has already used up the ad.
                if (container != null) {
                    registerView(adLayout, ad);
                    setupTouchListeners();
                    container.removeAllViews();
                    container.addView(adView);
                    this.listener.onAdShow(this.adData);
                }

            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "bindView error!", e);
        }
    }

    /**
     * The parameter shadows the container field; show passes adLayout. It relies on nativeAd,
     * which BatmobiNativeListener sets on a successful load.
     */
    public void registerView(ViewGroup container, Ad ad) {
        nativeAd.registerView(container, ad);
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "batmobi";
    }

    // the root layout swallows touches unless one of the marked child views was touched first
    private void setupTouchListeners() {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        if (config == null) {
            return;
        }
        // Mode 0 leaves touches unfiltered. Any other value installs the root filter, and a value
        // outside 1 to 5 adds no markers, so the root then consumes every touch that reaches it.
        int mode = config.getNativeStyle("batmobi", "native");
        if (mode != 0) {
            rootLayout.setOnTouchListener(new NativeRootTouchFilter(this));
        }

        // Every mode marks the call-to-action; 2 adds media, 3 adds icon, 4 adds both, and 5 adds
        // media, icon, title and description.
        switch (mode) {
            case 1:
                ctaView.setOnTouchListener(new NativeTouchMarkerCta1(this));
                break;

            case 2:
                mediaView.setOnTouchListener(new NativeTouchMarkerMedia2(this));
                ctaView.setOnTouchListener(new NativeTouchMarkerCta2(this));
                break;

            case 3:
                iconView.setOnTouchListener(new NativeTouchMarkerIcon3(this));
                ctaView.setOnTouchListener(new NativeTouchMarkerCta3(this));
                break;

            case 4:
                mediaView.setOnTouchListener(new NativeTouchMarkerMedia4(this));
                iconView.setOnTouchListener(new NativeTouchMarkerIcon4(this));
                ctaView.setOnTouchListener(new NativeTouchMarkerCta4(this));
                break;

            case 5:
                mediaView.setOnTouchListener(new NativeTouchMarkerMedia5(this));
                iconView.setOnTouchListener(new NativeTouchMarkerIcon5(this));
                titleView.setOnTouchListener(new NativeTouchMarkerTitle(this));
                descView.setOnTouchListener(new NativeTouchMarkerDesc(this));
                ctaView.setOnTouchListener(new NativeTouchMarkerCta5(this));
                break;

            default:
                break;
        }
    }

    /**
     * Set by a marker listener on any touch of a marked child; NativeRootTouchFilter clears it
     * when it lets a touch through.
     */
    boolean clicked;

    /**
     * Picks the batch's ads from the last one down; after the first ad ready is cleared.
     */
    public Ad pickAd() {
        Ad aimAd = null;

        if (nativeAd != null) {
            try {
                // adIndex walks the batch from its last ad down; it restarts at the last ad when it
                // is past either end of the current batch.
                if (adIndex < 0 || adIndex >= nativeAd.getAds().size()) adIndex = nativeAd.getAds().size() - 1;
                // An empty batch makes adIndex -1, so nothing is picked and null is returned.
                if (adIndex > -1) {
                    aimAd = nativeAd.getAds().get(adIndex);
                }
            } catch (Exception e) {
                this.listener.onAdError(this.adData, "create batmobi native ads error!", e);
            }
            if (aimAd != null) {
                // With three ads, adIndex 5 snaps to 2; calls return ads 2, 1, then 0, leaving -1,
                // which clears ready. The next call snaps back to 2 and cycles the same batch
                // again.
                adIndex--;
                if (adIndex < 0) {
                    if (nativeAd != null) {
                        try {
                            ready = false;
                        } catch (Exception e) {
                            this.listener.onAdError(this.adData, "load batmobi native ads error!", e);
                        }
                    }
                }
            }
        }

        return aimAd;
    }

    /**
     * Created during class initialization; getInstance always returns this one object.
     */
    private static BatmobiNativeAdapter instance = new BatmobiNativeAdapter();
}

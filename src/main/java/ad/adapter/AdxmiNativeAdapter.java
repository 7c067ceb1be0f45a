/*
 * Loads one Adxmi native ad and renders it into the inherited container as icon, title,
 * description, media view and call-to-action. load derives the placement id, attaches an
 * AdxmiNativeCallback and starts the request; that callback sets loaded and loading, so isReady
 * turns true only after a successful load. show must follow a load: it inflates a fresh layout,
 * fills it from the ad, then binds touch listeners picked by a remote-config style. Those
 * listeners share the handledTouch flag with RootTouchListener.
 */
package ad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adxmi.android.AdxmiNativeAd;
import com.adxmi.android.AdxmiNativeAdListener;
import com.adxmi.android.AdxmiView;
import com.kg.utils.R;
import com.kg.utils.ads.model.AdData;

public class AdxmiNativeAdapter extends BaseAd {
    private static AdxmiNativeAdapter instance = new AdxmiNativeAdapter();

    private AdxmiNativeAdapter() {
    }

    public static AdxmiNativeAdapter getInstance() {
        return instance;
    }

    private AdxmiNativeAd nativeAd;
    private ViewGroup rootView;




    private AdxmiView adView;
    private TextView titleView;
    private TextView descView;
    private TextView ctaView;
    private ImageView iconView;
    private ViewGroup mediaView;
    private LinearLayout rootLayout;
    private RelativeLayout adLayout;
    /**
     * Child touch listeners set this and RootTouchListener reads and clears it, so it carries one
     * touch from a child view to the root layout's listener.
     */
    boolean handledTouch;

    @Override
    public void load(final AdData ad) {
        // A request already in flight ignores a new non-null ad; a null ad skips this guard and
        // goes on to super.load.
        if (loading&&ad!=null) {
            return;
        }
        super.load(ad);
        // super.load is expected to fill adData; without it the error is reported under a fresh
        // AdData.
        if (adData==null) {
            listener.onAdError(new AdData(getName(),"native"),"adData is null!",null);
            return;
        }
        if (!canLoad()) {
            return;
        }
        // Falls back to the whole adId; an id with at least three underscore-separated parts uses
        // the third, so "a_b_c" gives "c" and "abc" stays "abc".
        String placementId = adData.adId;
        try {
            if (!TextUtils.isEmpty(adData.adId)) {
                String[] adIdSplit = adData.adId.split("_");
                if (adIdSplit != null && adIdSplit.length >= 3) {
                    placementId = adIdSplit[2];
                }
            }
            listener.onAdInit(adData,placementId);
            nativeAd = new AdxmiNativeAd(AppContext.context, placementId);
            // The listener is attached before load() so the load result reaches
            // AdxmiNativeCallback.
            nativeAd.setNativeListener(createNativeListener());
            listener.onAdStartLoad(adData);
            nativeAd.load();
        } catch (Exception e) {
            listener.onAdError(adData,"initAd adXmiNative error!",e);
        }
    }

    public AdxmiNativeAdListener createNativeListener() {
        return new AdxmiNativeCallback(this);
    }


    @Override
    public void show(String page) {
        // adData is dereferenced here, so show requires an earlier load that set it.
        adData.page = page;
        // Without a created nativeAd the container is left unchanged.
        if (nativeAd!=null) {
            LayoutInflater layoutInflater = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each show inflates a new view that replaces the container's contents.
            rootView = (ViewGroup) layoutInflater.inflate(R.layout.kg_native_2, null);
            adLayout = rootView.findViewById(R.id.kg_adLayout);
            rootLayout = rootView.findViewById(R.id.kg_rootLayout);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootView.setLayoutParams(layoutParams);
            // Clearing first keeps a single ad view in the container.
            container.removeAllViews();
            container.addView(rootView);
            adLayout = rootView.findViewById(R.id.kg_adLayout);
            iconView = rootView.findViewById(R.id.kg_nativeAdIcon);
            titleView = rootView.findViewById(R.id.kg_nativeAdTitle);
            descView = rootView.findViewById(R.id.kg_nativeAdDesc);
            mediaView = rootView.findViewById(R.id.kg_mediaLayout);
            ctaView = rootView.findViewById(R.id.kg_nativeAdCallToAction);

            String title = nativeAd.getTitle();
            String description = nativeAd.getDescription();
            String actionName = nativeAd.getActionName();

            nativeAd.displayIcon(iconView);
            adView = new AdxmiView(AppContext.context.getApplicationContext());
            // The media layout is emptied so repeated shows do not stack AdxmiView instances.
            mediaView.removeAllViews();
            mediaView.addView(adView);

            titleView.setText(title);
            descView.setText(description);
            ctaView.setText(actionName);

            adView.load(nativeAd);

            // Touch gating is set up before the layout is registered as the ad's action view.
            bindTouchListeners();
            nativeAd.registerActionView(adLayout);

        }
    }

    @Override
    public boolean isReady() {
        // Reflects only the loaded flag, which AdxmiNativeCallback clears again on impression.
        return loaded;
    }

    @Override
    public String getName() {
        return "adxmi";
    }

    /**
     * Reads this network's native style from remote config; with no config or style 0 nothing is
     * bound here. Any other non-zero style first gates the root layout with RootTouchListener, and
     * styles 1 to 5 then add flagging listeners to the areas that may be clicked. A style outside
     * 0-5 keeps the root gate with no flagging child, so no touch reaching the root listener is
     * let through.
     */
    private void bindTouchListeners() {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        if (config != null) {
            int style = config.getNativeStyle("adxmi","native");
            if (style != 0) {
                // 根布局区域 - 第一顺序，全局兜底
                rootLayout.setOnTouchListener(new RootTouchListener(this));
            }
            // Example: style 2 flags touches on media and button; a title tap leaves the flag
            // false and the root listener returns true.
            switch (style) {
                case 1:// 只有按钮才能点击--其他区域只做展示信息用，不可被点击
                    // 按钮区域 - 第二顺序
                    ctaView.setOnTouchListener(new CtaTouchListener(this));
                    break;
                case 2:// 视频区域 + 按钮 --视频区域和按钮都可以被点击，其他区域不可被点击
                    // 视频区域 - 第二顺序
                    mediaView.setOnTouchListener(new MediaTouchListener(this));
                    // 按钮区域 - 第三顺序
                    ctaView.setOnTouchListener(new CtaSecondaryTouchListener(this));
                    break;
                case 3:// icon + 按钮 --icon和按钮都可以被点击，其他区域不可被点击
                    // Icon图区域 - 第二顺序
                    iconView.setOnTouchListener(new IconTouchListener(this));
                    // 按钮区域 - 第三顺序
                    ctaView.setOnTouchListener(new CtaAltTouchListener(this));
                    break;
                case 4:// icon + 视频 + 按钮 --icon、视频、按钮都可以被点击，其他区域不可被点击
                    // 视频区域 - 第二顺序
                    mediaView.setOnTouchListener(new MediaAltTouchListener(this));
                    // Icon图区域 - 第三顺序
                    iconView.setOnTouchListener(new IconAltTouchListener(this));
                    // 按钮区域 - 第四顺序
                    ctaView.setOnTouchListener(new ActionButtonTouchListener(this));
                    break;
                case 5:// 视频 + Icon + Title + Desc + 按钮 --视频、Icon、文字、按钮都可以被点击，其他区域不可被点击
                    // 视频区域 - 第二顺序
                    mediaView.setOnTouchListener(new MediaFullTouchListener(this));
                    // Icon图区域 - 第三顺序
                    iconView.setOnTouchListener(new IconFullTouchListener(this));
                    // Title区域 - 第四顺序
                    titleView.setOnTouchListener(new TitleTouchListener(this));
                    // Desc区域 - 第五顺序
                    descView.setOnTouchListener(new DescTouchListener(this));
                    // 按钮区域 - 第六顺序
                    ctaView.setOnTouchListener(new CtaFullTouchListener(this));
                    break;
            }
        }
    }
}

/*
 * Singleton adapter that loads a 320x50 banner through the MntLib SDK and hands its view to the
 * caller. load checks the adId, then builds an MntBuild request whose BatmobiBannerAdListener
 * writes banner, loaded and bannerLoading back into this instance. getView then takes the banner's
 * view and clears the ready state, so each loaded banner is handed out once.
 */
package ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kg.utils.ads.model.AdData;
import com.mnt.IAdListener;
import com.mnt.MntAdType;
import com.mnt.MntBanner;
import com.mnt.MntBuild;
import com.mnt.MntLib;

/**
 * batmobi 原生广告 config banner
 */
public class BatmobiBannerAd extends BaseNativeAd {

    private static BatmobiBannerAd instance = new BatmobiBannerAd();

    private BatmobiBannerAd(){
    }

    public static BatmobiBannerAd getInstance() {
        return instance;
    }

    private String adUnitId;

    boolean bannerLoading;
    private MntBuild.Builder adBuilder;
    MntBanner banner;

    @Override
    public void load(AdData adData) {

        if(bannerLoading && adData !=null){
            return;
        }

        super.load(adData);

        if(!canLoad()){
            return;
        }

        // adId must split into exactly three "_" parts, and the unit id is everything after the
        // first "_", e.g. "a_b_c" gives "b_c". With any other count the load ends here with no
        // callback; an empty adId skips this step and keeps the previous adUnitId.
        if (!TextUtils.isEmpty(this.adData.adId)) {
            String[] splitAdIds = this.adData.adId.split("_");
            if (splitAdIds.length != 3) {
                return;
            } else {
                adUnitId = this.adData.adId.substring(this.adData.adId.indexOf("_") + 1);
            }
        }

        try{

            //定义MntBuild.Builder
            adBuilder = new MntBuild.Builder(AppContext.context, adUnitId, MntAdType.Banner.BANNER_320X50.getType(), createListener());

            //Load ad
            MntLib.load(adBuilder.build());

            // onAdStartLoad is reported only when building and loading did not throw; any
            // exception goes to onAdError instead.
            listener.onAdStartLoad(this.adData);

        }catch (Exception e){
            listener.onAdError(this.adData, "load ad error!", e);
        }

    }

    private IAdListener createListener(){
        return new BatmobiBannerAdListener(this);
    }

    @Override
    public View getView() {
        View view = null;

        if(banner != null){
            // Taking the view consumes the ad: isReady stays false until the listener stores a
            // newly loaded banner.
            loaded = false;
            bannerLoading = false;
            view = banner.getView();
        }

        return view;
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public String getNetworkName() {
        return "batmobi";
    }

    @Override
    public void destroy(Activity activity) {

        super.destroy(activity);
    }

}

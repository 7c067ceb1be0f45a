/*
 * Serves Appnext ads as a banner view. loadAd creates the Appnext API object on first use and
 * requests five ads, and AppnextLoadListener stores the batch and sets ready. getView takes the
 * next ad, inflates a banner layout, fills it, reports an impression and clears ready. A tap on
 * the layout goes through BannerClickListener back to reportClick.
 */
package ad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAPI.AppnextAdListener;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.kg.utils.R;
import com.kg.utils.ads.model.AdData;

import java.util.List;

public final class AppnextBannerAdapter extends BaseBannerAdapter {
    private static AppnextBannerAdapter instance = new AppnextBannerAdapter();

    public static AppnextBannerAdapter getInstance() {
        return instance;
    }

    private AppnextAdRequest request;
    /**
     * The API client is built once from the adId in effect at that time, and is reused by later
     * loads, impressions and clicks.
     */
    private AppnextAPI api;
    private final int batchSize = 5;
    /**
     * The ad shown by the last buildAdView.
     */
    AppnextAd currentAd;


    ///////////////////////////////////view/////////////////////
    private ViewGroup container;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView installButton;

    List<AppnextAd> ads;
    /**
     * The position of the next ad to serve in ads; AppnextLoadListener resets it to 0 for each
     * batch.
     */
    int index = 0;

    private AppnextBannerAdapter() {
        super();
    }

    //to load ad data
    public void loadAd(AdData data) {
        // Skips a new request while one is loading, unless data is null.
        if(loading && data!=null)return;
        super.loadAd(data);
        // canLoad is inherited; a false result stops the request after the base load step.
        if (!canLoad()) {
            return;
        }

        try {
            if (api == null) {
                api = new AppnextAPI(AppContext.context, adData.adId);
                api.setAdListener(createListener());
                listener.onAdInit(adData,adData.adId);
            }
            request = new AppnextAdRequest();
            request.setCount(batchSize);
            listener.onAdStartLoad(adData);
            api.loadAds(request);

        } catch (Exception ex) {
            listener.onAdError(adData,"loadAd error!",ex);
        }
    }

    //ad listener
    private AppnextAdListener createListener() {
        return new AppnextLoadListener(this);
    }


    //to show ad
    public View getView() {
        // ready is cleared after every call, even when no ad was available, in which case the
        // previous container, or null, is returned.
        buildAdView();
        ready = false;
        return container;
    }


    public void buildAdView() {

        currentAd = nextAd();
        if (currentAd == null) return;

        try {
            LayoutInflater inflater = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup) inflater.inflate(R.layout.kg_banner_fb, null);

            iconView = container.findViewById(R.id.kg_adIconImageView);
            titleView = container.findViewById(R.id.kg_adTitleTextView);
            descView = container.findViewById(R.id.kg_adDescTextView);
            installButton = container.findViewById(R.id.kg_installBtn);

            AdLayoutHelper helper = new AdLayoutHelper();
            helper.iconParams = iconView.getLayoutParams();
            helper.titleView = titleView;
            helper.descView = descView;

            // apply sizes the views held by the helper; the icon and container layout params are
            // read back from it afterwards.
            AdLayoutHelper.apply(helper);

            iconView.setLayoutParams(helper.iconParams);
            container.setLayoutParams(helper.containerParams);

            container.setOnClickListener(new BannerClickListener(this));


            String title = currentAd.getAdTitle();
            String desc = currentAd.getAdDescription();
            String imageURL = currentAd.getImageURL();
            String btnText = currentAd.getButtonText();


            titleView.setText(title);
            descView.setText(desc);
            installButton.setText(btnText);

            // On tablets the install button is given a width of six ems.
            if (DeviceUtils.isTablet()) {
                installButton.setEms(6);
            }

            ImageLoader.getInstance().load(imageURL, iconView);

            // Each built view counts as one impression for its ad.
            reportImpression(currentAd);

        } catch (Exception ex) {
            listener.onAdError(adData, "updateAdView error!", ex);
        }

    }

    public AppnextAd nextAd() {
        if(ads == null || ads.size()==0) return null;

        // Past the end, the first ad is served again. With 5 ads and index 4, ad 4 is returned and
        // index becomes 5, which clears ready unless a load is running; the next call returns ad
        // 0.
        AppnextAd result = ads.get(index <ads.size() ? index : 0);

        if (result == null) return null;

        index++;

        // The batch is used up once index reaches its size. Nothing reloads here.
        if (index >= ads.size() && !loading) {
            ready = false;

        }
        return result;
    }

    //report click
    public void reportClick(AppnextAd ad) {
        try {
            // The click is recorded with the Appnext API before the listener is told.
            api.adClicked(ad);
            listener.onAdClicked(adData);
        } catch (Exception ex) {
            listener.onAdError(adData, "adClick error!", ex);
        }
    }

    //report display
    public void reportImpression(AppnextAd ad) {

        try {
            api.adImpression(ad);
        } catch (Exception ex) {
            listener.onAdError(adData, "adImpression error!", ex);
        }

    }

    //to indicate is ready to show
    public boolean isReady() {
        return ready;
    }

    public String getPlatformName() {
        return "annative";
    }
}

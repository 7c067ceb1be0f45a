// Stand-in for Appnext's AppnextAPI class, written for this project; not the vendor's code.
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;

public class AppnextAPI {

    /** Result callbacks for loadAds. */
    public interface AppnextAdListener {
        void onAdsLoaded(ArrayList<AppnextAd> ads);

        void onError(String error);
    }

    private final String placementId;
    private AppnextAdListener listener;
    private int adCount;

    public AppnextAPI(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AppnextAdListener listener) {
        this.listener = listener;
    }

    /** Posts onAdsLoaded with the requested number of ads, or onError for an empty placement. */
    public void loadAds(AppnextAdRequest request) {
        final boolean fill = !TextUtils.isEmpty(placementId);
        final ArrayList<AppnextAd> ads = new ArrayList<>();
        if (fill) {
            int count = request != null ? request.getCount() : 1;
            for (int i = 0; i < count; i++) {
                ads.add(new AppnextAd(placementId, ++adCount));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (fill) {
                    listener.onAdsLoaded(ads);
                } else {
                    listener.onError("empty placement id");
                }
            }
        });
    }

    /** The stand-in has no server to tell of the click. */
    public void adClicked(AppnextAd ad) {
    }

    /** The stand-in has no server to tell of the impression. */
    public void adImpression(AppnextAd ad) {
    }
}

// Stand-in for AppLovin's AppLovinIncentivizedInterstitial class, written for this project; not the vendor's code.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class AppLovinIncentivizedInterstitial {

    /** Zone label used for the ads fetched by preload(), which has no zone of its own. */
    private static final String PRELOAD_ZONE = "incentivized";

    /** Ads that were already played; a played ad is not shown again. */
    private static final Set<AppLovinAd> shownAds = Collections.newSetFromMap(new WeakHashMap<AppLovinAd, Boolean>());

    private final Context context;
    private AppLovinAd preloadedAd;

    private AppLovinIncentivizedInterstitial(Context context) {
        this.context = context;
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial(context);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        AppLovinSdk.getInstance(context).getAdService().loadNextAdForZoneId(PRELOAD_ZONE, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                preloadedAd = ad;
                if (listener != null) listener.adReceived(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener,
                     AppLovinAdClickListener clickListener) {
        show(preloadedAd, activity, rewardListener, playbackListener, displayListener, clickListener);
    }

    /**
     * Plays the ad once: adDisplayed, videoPlaybackBegan, videoPlaybackEnded(100, true),
     * userRewardVerified, adHidden. Does nothing for a null or already played ad.
     */
    public void show(final AppLovinAd ad, Activity activity, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        if (ad == null || shownAds.contains(ad)) return;
        shownAds.add(ad);
        if (ad == preloadedAd) preloadedAd = null;
        // Everything is posted at once with fixed values (100 percent, fully watched, amount 1);
        // AppLovin reports these as the video actually plays.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) displayListener.adDisplayed(ad);
                if (playbackListener != null) {
                    playbackListener.videoPlaybackBegan(ad);
                    playbackListener.videoPlaybackEnded(ad, 100, true);
                }
                if (rewardListener != null) {
                    Map<String, String> response = new HashMap<>();
                    response.put("ad", ad.toString());
                    response.put("amount", "1");
                    rewardListener.userRewardVerified(ad, response);
                }
                if (displayListener != null) displayListener.adHidden(ad);
            }
        });
    }
}

/*
 * Maps a channel name to an ad loader for one placement, and narrows a requested channel list to
 * the names this factory knows. For the three third-party channels, createChannel first checks by
 * reflection that a class from that vendor's library is present. When it is missing, the method
 * logs a warning and returns null instead of failing on class loading, so callers must handle a
 * null loader.
 */
package com.duapps.ad.download;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdChannelFactory {
    /**
     * 所有支持的渠道名称
     */
    public static final String[] CHANNEL_NAMES = new String[]{"vungle", "unity", "download",
            "facebook", "admob"};

    /**
     * 创建指定名称的广告渠道
     *
     * @param placementId 广告位
     * @param channel     渠道
     * @param context     上下文
     */
    public static AbstractAdLoader<AdProvider> createChannel(int placementId, String channel,
                                                             Context context) {
        AbstractAdLoader<AdProvider> loader = null;
        if ("download".equals(channel)) {
            loader = new DownloadChannel(context, placementId);
        } else if ("facebook".equals(channel)) {
            if (isClassAvailable("com.facebook.ads.RewardedVideoAdListener")) {
                loader = new FacebookVideoLoader(context, placementId);
            } else {
                Log.w("AD_CHANNEL_ERROR", "Facebook rewarded video ad class not found");
            }
        } else if ("admob".equals(channel)) {
            if (isClassAvailable("com.google.android.gms.ads.reward.RewardedVideoAd")) {
                loader = new AdMobChannel(context, placementId);
            } else {
                Log.w("AD_CHANNEL_ERROR", "AdMob rewarded video ad class not found");
            }
        } else if ("unity".equals(channel)) {
            if (isClassAvailable("com.unity3d.ads.IUnityAdsListener")) {
                loader = new UnityAdLoader(context, placementId);
            } else {
                Log.w("AD_CHANNEL_ERROR", "Unity rewarded video ad class not found");
            }
        } else {
            // Any other name, including "vungle" (which CHANNEL_NAMES lists and filterSupported
            // keeps) and null, ends here and leaves the loader null.
            VideoSdk.initialize();
        }
        return loader;
    }

    /**
     * 过滤出支持的渠道（工厂支持的）
     *
     * @param input 输入的广告渠道列表
     * @return 过滤后列表
     */
    static List<String> filterSupported(List<String> input) {
        List<String> channels = new ArrayList<>(CHANNEL_NAMES.length);
        List<String> supported = Arrays.asList(CHANNEL_NAMES);
        // Input order and duplicates are kept: ["admob", "x", "admob"] gives ["admob", "admob"]. A
        // null input list throws NullPointerException.
        for (int i = 0; i < input.size(); i++) {
            final String channel = input.get(i);
            if (supported.contains(channel)) {
                channels.add(channel);
            }
        }
        return channels;
    }

    /**
     * 检查当前类是否可用
     *
     * @param className 完整的类名,带包名
     * @return true可用
     */
    private static boolean isClassAvailable(String className) {
        try {
            // Class.forName also initializes the class, and only ClassNotFoundException is caught,
            // so linkage errors still propagate to the caller.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

}

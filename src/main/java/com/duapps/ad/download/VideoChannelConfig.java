/*
 * Per-placement channel settings parsed from the server config string that VideoSdk.getConfig
 * returns, with a permissive default when none can be used. load expects a JSON root whose
 * "config" member is a string holding a JSON object keyed by channel name. Each channel's object
 * is kept and read on demand by isForced and requiresConnectEvidence. In default mode both queries
 * return true for every channel.
 */
package com.duapps.ad.download;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class VideoChannelConfig {

    /**
     * 广告位id
     */
    private int sid;

    /**
     * 保存渠道的配置信息<渠道名,渠道配置>
     */
    private Map<String, JSONObject> channelConfigs = new HashMap<>();

    /**
     * 保存渠道的顺序信息
     */
    private List<String> channelKeys = new LinkedList<>();

    /**
     * 是否使用默认配置
     */
    public boolean allowAll = false;

    /**
     * 初始化默认配置
     *
     * @param sid 广告位id
     */
    VideoChannelConfig(int sid) {
        this.sid = sid;
        this.allowAll = true;
    }

    /**
     * 从服务器配置信息初始化配置
     *
     * @param sid    广告位Id
     * @param config 渠道配置信息
     */
    private VideoChannelConfig(int sid, JSONObject config) {
        this.sid = sid;
        // A channel whose value is not a JSON object is stored as null and is then treated as not
        // configured.
        Iterator<String> iterator = config.keys();
        while (iterator.hasNext()) {
            String channel = iterator.next();
            channelKeys.add(channel);
            channelConfigs.put(channel, config.optJSONObject(channel));
        }
    }

    /**
     * 加载广告位配置信息
     *
     * @param sid 广告位
     */
    public static VideoChannelConfig load(int sid) {
        try {
            String config = VideoSdk.getConfig(sid);
            if (!TextUtils.isEmpty(config)) {
                // parse config
                JSONObject root = new JSONObject(config);
                // The sid inside the config replaces the requested one, and a missing sid becomes
                // 0.
                int configSid = root.optInt("sid");
                String channelConfig = root.optString("config");
                // Any parse failure, such as a missing or non-object "config", falls back to the
                // default config below, as does an empty config string.
                JSONObject channels = new JSONObject(channelConfig);
                return new VideoChannelConfig(configSid, channels);
            }
        } catch (Exception e) {
            e.getMessage();
            VideoSdk.initialize();
        }
        return new VideoChannelConfig(sid);
    }

    /**
     * 指定的渠道广告是否必须观看
     *
     * @param channel 指定渠道
     * @return true代表强制观看
     */
    public final boolean isForced(String channel) {
        if (allowAll) {
            return true;
        }
        try {
            JSONObject config = channelConfigs.get(channel);
            if (config != null) {
                // A "force" of 1 or more forces watching; 0, a missing key or a non-numeric value
                // does not.
                int forced = config.optInt("force", 0);
                return forced > 0;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 指定渠道的connectEvi配置是否不是"all"
     *
     * @param channel 指定渠道
     * @return 默认配置或未配置该渠道时返回true
     */
    public final boolean requiresConnectEvidence(String channel) {
        if (allowAll) {
            return true;
        }
        try {
            JSONObject config = channelConfigs.get(channel);
            if (config != null) {
                // Without a connectEvi key the value is "all" and the result is false; any other
                // value, e.g. "wifi", gives true.
                String connectEvi = config.optString("connectEvi", "all");
                return !"all".equals(connectEvi);
            }
        } catch (Exception ignored) {
        }
        return true;
    }
}

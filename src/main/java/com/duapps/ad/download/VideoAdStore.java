/*
 * Enum singleton holding a single concurrent map of video ad data by string key, reachable through
 * INSTANCE or getInstance.
 */
package com.duapps.ad.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum VideoAdStore {

    /**
     * 单例;
     */
    INSTANCE;
    /**
     * Log的tag
     */
    private static final String TAG = VideoAdStore.class.getSimpleName();

    /**
     * 存储广告数据的地方
     */
    public final Map<String, VideoAdData> channelData = new ConcurrentHashMap<>();

    public static VideoAdStore getInstance() {
        return INSTANCE;
    }

}

package com.duapps.ad.download;

import android.content.Context;

import com.duapps.ad.list.AdListArrivalListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络数据支持
 */
public interface VideoReporter {
    /**
     * 行为上报
     */
    void reportBehavior(Context ctx, String json);

    /**
     * 通用数据上报
     */
    void reportEvent(Context ctx, String type, String json);

    /**
     * 统计数据上报
     */
    void reportStatsEvent(Context ctx, String key, String json);

    /**
     * 获取优先级
     */
    List<String> getPriorityList(int sid);

    /**
     * 获取上报参数
     */
    List<NameValuePair> getReportParams();

    /**
     * 加载原生广告
     */
    void loadNativeAds(Context context, int sid, AdListArrivalListener listener);
}

/*
 * Holds a placement's channel priority order and per-channel wait times, built by create from a
 * stored JSON string. A parsable string supplies every field, including sid. An empty or
 * unparsable string yields the sid argument, priority [download] and no wait times.
 */
package com.duapps.ad.download;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求配置
 */
public final class SourceConfig implements Serializable {
    public int sid;
    public List<String> priority = new ArrayList<String>();
    public Map<String, Long> waitTimes = new HashMap<String, Long>();

    private static SourceConfig parseJson(JSONObject obj) {
        SourceConfig config = new SourceConfig();
        // Comes from the JSON and is 0 when absent. On this path create's sid argument is not
        // used.
        config.sid = obj.optInt("sid");
        JSONArray priorities = obj.optJSONArray("priority");
        if (priorities != null && priorities.length() > 0) {
            for (int i = 0, l = priorities.length(); i < l; ++i) {
                config.priority.add(priorities.optString(i));
            }
        }
        JSONObject wt = obj.optJSONObject("wt");
        for (String channel : config.priority) {
            // Each listed channel gets a wait time, 2000 by default. For example, priority
            // [facebook, download] with wt {facebook: 5000} gives facebook 5000 and download 2000.
            config.waitTimes.put(channel, wt == null ? 2000 : wt.optLong(channel, 2000));
        }
        return config;
    }

    public static SourceConfig create(int sid, String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                return parseJson(obj);
            }
        } catch (JSONException e) {
            // 解析失败时使用默认配置
        }
        // default
        SourceConfig config = new SourceConfig();
        config.sid = sid;
        config.priority = new ArrayList<String>(2);
        config.priority.add("download");
        return config;
    }
}

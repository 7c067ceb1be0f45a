/*
 * Singleton task wall settings. TaskDataCenter.load feeds the "config" object of assets/tasks.json
 * to load, which replaces the follow caps and delay. setRewards and setListHead store host values
 * in package-private fields.
 */
package ad.adapter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Task wall configuration: follow caps and delay from "config" in assets/tasks.json, rewards and
 * list header from the host.
 */
public class TaskConfig {
    private static final TaskConfig instance = new TaskConfig();

    private Map<String, Integer> taskFollowMaxMap = new HashMap<String, Integer>();
    private long taskDelayTime;
    String rewardsName;
    String rewardsCoin;
    String rewardsUrl;
    int dollarValue;
    float dollarPrice;
    String headAppName;
    String headReward;
    String headUrl;

    private TaskConfig() {
    }

    public static TaskConfig get() {
        return instance;
    }

    void load(JSONObject json) {
        // Filled first and then swapped in, so caps from an earlier load are dropped whole rather
        // than merged.
        Map<String, Integer> map = new HashMap<String, Integer>();
        JSONObject follow = json.optJSONObject("taskFollowMaxMap");
        if (follow != null) {
            for (Iterator<String> keys = follow.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optInt reads a non-numeric value as 0, and a numeric string such as "3" as 3.
                map.put(key, follow.optInt(key));
            }
        }
        taskFollowMaxMap = map;
        // A missing key reads as 0 seconds.
        taskDelayTime = json.optLong("taskDelayTime");
    }

    public void setRewards(String name, String coin, String url, int dollarValue, float dollarPrice) {
        rewardsName = name;
        rewardsCoin = coin;
        rewardsUrl = url;
        this.dollarValue = dollarValue;
        this.dollarPrice = dollarPrice;
    }

    public void setListHead(String appName, String reward, String url) {
        headAppName = appName;
        headReward = reward;
        headUrl = url;
    }

    /** Follow cap per channel ("facebook", "youtube", "googleplus") and "default". */
    public Map<String, Integer> getTaskFollowMaxMap() {
        return taskFollowMaxMap;
    }

    /** Seconds before tasks are offered. */
    public long getTaskDelayTime() {
        return taskDelayTime;
    }
}

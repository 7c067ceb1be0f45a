package ad.adapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One task of the task wall, read from an entry of "tasks" in assets/tasks.json.
 */
public class Task {
    private final String id;
    private final int weight;
    private final int version;
    private final long taskSaveTime;
    private final int taskState;
    private final boolean topTask;
    private final String expireTime;
    /**
     * getLocationTypeList returns this list itself, so callers see and can change it.
     */
    private final List<String> locationTypeList = new ArrayList<String>();
    private final TaskContent taskContent;
    /** Null when the task has no "answerConfig"; read through TaskUtils.getAnswerConfig. */
    final AnswerConfig answerConfig;

    /**
     * Every key is optional. Missing values read as "", 0 or false, so a task without "weight"
     * gets 0 and is dropped.
     */
    Task(JSONObject json) {
        id = json.optString("id");
        weight = json.optInt("weight");
        version = json.optInt("version");
        taskSaveTime = json.optLong("taskSaveTime");
        taskState = json.optInt("taskState");
        topTask = json.optBoolean("topTask");
        // A missing expireTime reads as "", meaning the task never expires.
        expireTime = json.optString("expireTime");
        JSONArray locations = json.optJSONArray("locationTypeList");
        // Each entry is read as a string. A missing array leaves the list empty, which means
        // anywhere.
        for (int i = 0; locations != null && i < locations.length(); i++) {
            locationTypeList.add(locations.optString(i));
        }
        JSONObject content = json.optJSONObject("taskContent");
        // A missing taskContent still yields a TaskContent with "default" styles and empty
        // strings, so getTaskContent never returns null.
        taskContent = new TaskContent(content != null ? content : new JSONObject());
        JSONObject answer = json.optJSONObject("answerConfig");
        answerConfig = answer != null ? new AnswerConfig(answer) : null;
    }

    public String getId() {
        return id;
    }

    /** 0 or less drops the task. */
    public int getWeight() {
        return weight;
    }

    public int getVersion() {
        return version;
    }

    public long getTaskSaveTime() {
        return taskSaveTime;
    }

    /** One of the TaskStateChecker states. */
    public int getTaskState() {
        return taskState;
    }

    /** A top task is exempt from the follow caps. */
    public boolean isTopTask() {
        return topTask;
    }

    public TaskContent getTaskContent() {
        return taskContent;
    }

    /** "yyyy-MM-dd HH:mm"; empty means the task never expires. */
    public String getExpireTime() {
        return expireTime;
    }

    /** TaskShowLocationType values; empty means anywhere. */
    public List<String> getLocationTypeList() {
        return locationTypeList;
    }
}

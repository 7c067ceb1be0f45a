package ad.adapter;

import android.content.Context;

import com.duapps.ad.download.StreamUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the tasks, config and tactics read from assets/tasks.json and today's task list.
 */
public class TaskDataCenter {
    static final String ASSET = "tasks.json";

    private static final TaskDataCenter instance = new TaskDataCenter();

    private List<Task> allTasks = new ArrayList<Task>();
    private List<Task> todayTasks = new ArrayList<Task>();
    private TaskConfig taskConfig;
    private volatile Tactics tactics;

    private TaskDataCenter() {
    }

    public static TaskDataCenter getInstance() {
        return instance;
    }

    /** The shipped task file, or null when it cannot be read. */
    static JSONObject readAsset() {
        // Prefers the application context and falls back to AppContext.context. If both are null,
        // the exception is caught below and null is returned.
        Context context = AppContext.application != null ? AppContext.application : AppContext.context;
        try {
            InputStream in = context.getAssets().open(ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copyStream(in, out, null, 4096);
            in.close();
            // Bad JSON also ends in the catch, so a caller cannot tell a missing file from a
            // broken one.
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            TaskUtils.log("read " + ASSET + " failed:" + e);
            return null;
        }
    }

    /** Takes the config of the file and returns its tasks. */
    List<Task> load(JSONObject json) {
        JSONObject config = json.optJSONObject("config");
        if (config != null) {
            // Without a "config" object, taskConfig keeps its earlier value, which is null on the
            // first load.
            TaskConfig.get().load(config);
            taskConfig = TaskConfig.get();
        }
        List<Task> tasks = new ArrayList<Task>();
        JSONArray array = json.optJSONArray("tasks");
        // A missing "tasks" array gives an empty list rather than null.
        for (int i = 0; array != null && i < array.length(); i++) {
            tasks.add(new Task(array.optJSONObject(i)));
        }
        return tasks;
    }

    public Tactics getTactics() {
        return tactics;
    }

    void setTactics(Tactics tactics) {
        this.tactics = tactics;
    }

    /** Null until the config has been loaded. */
    public TaskConfig getTaskConfig() {
        return taskConfig;
    }

    /** Replaces all tasks, or with replaceAll false puts the given tasks in by id. */
    public synchronized void updateTasks(List<Task> tasks, boolean replaceAll) {
        if (replaceAll) {
            // Copied, so later changes to the caller's list do not reach allTasks.
            allTasks = new ArrayList<Task>(tasks);
        } else {
            // Merge by id. LinkedHashMap keeps order: a known id replaces its task in place, and a
            // new id is appended at the end.
            Map<String, Task> map = TaskUtils.toTaskMap(allTasks);
            for (Task task : tasks) {
                map.put(task.getId(), task);
            }
            allTasks = new ArrayList<Task>(map.values());
        }
    }

    public synchronized List<Task> getAllTasks() {
        // updateTasks assigns a new list instead of changing this one, so a list returned here is
        // not altered by later updates.
        return allTasks;
    }

    List<Task> getTodayTasks() {
        return todayTasks;
    }

    void setTodayTasks(List<Task> tasks) {
        todayTasks = tasks;
    }
}

package ad.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the task system.
 */
public class TaskUtils {

    /** Tasks by id, in list order; null gives an empty map. */
    public static Map<String, Task> toTaskMap(List<Task> tasks) {
        // LinkedHashMap keeps list order. A repeated id keeps the first position but the last
        // task.
        Map<String, Task> map = new LinkedHashMap<String, Task>();
        if (tasks != null) {
            for (Task task : tasks) {
                map.put(task.getId(), task);
            }
        }
        return map;
    }

    /** A copy of the list; null gives an empty list. */
    public static List<Task> copyTaskList(List<Task> tasks) {
        return tasks == null ? new ArrayList<Task>() : new ArrayList<Task>(tasks);
    }

    /** True when today differs from the day stored under "markNowDateKey". */
    public static boolean isDateChanged() {
        // The default 0 matches no yyyyMMdd stamp, so a day never marked always counts as changed.
        return getCurrentTime(TaskConstants.TimeType.DATE)
                != PreferenceStore.getInstance().getLong("markNowDateKey", 0);
    }

    /** DATE: a day stamp such as 20240131; MINUTES: minutes since the epoch. */
    public static long getCurrentTime(TaskConstants.TimeType type) {
        if (type == TaskConstants.TimeType.DATE) {
            // A new SimpleDateFormat on each call, since one instance must not be shared between
            // threads. The day follows the device's time zone.
            return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        }
        // 60000 ms per minute, e.g. 3600000 ms gives 60.
        return System.currentTimeMillis() / 60000;
    }

    /** "yyyy-MM-dd HH:mm" in minutes since the epoch; empty or unreadable gives 0 (never expires). */
    public static long toTimestamp(String time) {
        try {
            if (!TextUtils.isEmpty(time)) {
                // Parsed in the device's time zone, in the same minutes as
                // getCurrentTime(MINUTES), so the two compare directly.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime() / 60000;
            }
        } catch (Exception e) {
            log("bad time:" + time);
        }
        return 0;
    }

    public static void log(String msg) {
        TaskLogger.log(msg);
    }

    public static AnswerConfig getAnswerConfig(Task task) {
        return task.answerConfig;
    }

    public static boolean isAppInstalled(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            // Flags 0 only checks that the package exists; NameNotFoundException means it is not
            // installed.
            context().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPortrait(Context context) {
        Context c = context != null ? context : context();
        // Anything but landscape, including an undefined orientation, counts as portrait.
        return c.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The language code of the default locale, "tw" for Chinese outside mainland China. */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        // zh_CN gives "zh". zh_TW, zh_HK and a bare "zh" with no country or Hans script give "tw".
        if ("zh".equals(lang) && !"CN".equals(locale.getCountry()) && !"Hans".equals(locale.getScript())) {
            return "tw";
        }
        // Newer Java runtimes report Indonesian as "id"; the label tables use Android's "in".
        return "id".equals(lang) ? "in" : lang;
    }

    public static List<String> getJsonKeys(JSONObject json) {
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    static Context context() {
        // Same fallback as TaskDataCenter.readAsset.
        return AppContext.application != null ? AppContext.application : AppContext.context;
    }
}

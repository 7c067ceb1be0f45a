/*
 * Singleton over the private "kg_task" SharedPreferences, fetched anew on each call from
 * AppContext.application or, when that is null, AppContext.context, so one of them must be set
 * first.
 */
package ad.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the task system.
 */
public class PreferenceStore {
    private static final PreferenceStore instance = new PreferenceStore();

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = AppContext.application != null ? AppContext.application : AppContext.context;
        return context.getSharedPreferences("kg_task", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        // apply writes to disk in the background, while reads in this process see the value at
        // once.
        prefs().edit().putLong(key, value).apply();
    }

    long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }
}

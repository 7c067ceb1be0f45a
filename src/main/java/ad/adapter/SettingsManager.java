package ad.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Loads the runtime settings kept in the SharedPreferences file "kg_settings" into
 * AppContext.settings: booleans stay booleans (e.g. the ModuleSwitch flags "adModuleClosed"),
 * every other value is stored as a string (e.g. "adcolonyAppId"). Without a context the
 * settings keep their defaults.
 */
public class SettingsManager {

    private static final String PREFS_NAME = "kg_settings";

    /**
     * Merges into AppContext.settings without clearing it, so keys removed from the file keep
     * their earlier values.
     */
    public static void init() {
        if (AppContext.context == null) {
            return;
        }
        try {
            SharedPreferences prefs = AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                Object value = entry.getValue();
                // Only booleans keep their type. Ints, longs, floats and string sets become
                // strings, e.g. 3 becomes "3", which RemoteConfig parses back.
                if (value instanceof Boolean) {
                    AppContext.settings.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value != null) {
                    AppContext.settings.putString(entry.getKey(), String.valueOf(value));
                }
            }
            AdLogger.debug("SettingsManager loaded " + AppContext.settings.size() + " settings");
        } catch (Exception e) {
            // A failure partway through is logged and keeps the settings copied so far.
            AdLogger.error("SettingsManager init error: " + e);
        }
    }
}

/*
 * Static wrapper over one SharedPreferences instance that VideoSdk.init installs through setPrefs.
 * Every accessor goes through getPrefs, so any read or write before installation logs and throws
 * IllegalStateException. Writes use apply, which updates memory at once and persists
 * asynchronously.
 */
package com.duapps.ad.download;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * SharedPreference配置管理类
 */
public class Prefs {
    private static final String TAG = Prefs.class.getSimpleName();
    private static SharedPreferences prefs;

    static void setPrefs(SharedPreferences prefs) {
        Prefs.prefs = prefs;
    }

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            Log.e("ERROR", "DuVideoAdSDK  is not initialized!");
            Log.e("ERROR", "DuVideoAdSDK  is not initialized!");
            throw new IllegalStateException("DuVideoAd is not initialized!");
        }
        return prefs;
    }

    public static int getInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = getPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as true, not false.
        return getPrefs().getBoolean(key, true);
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = getPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key) {
        // A missing key reads as 0, which VideoSdk's sync scheduling turns into an immediate sync.
        return getPrefs().getLong(key, 0);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = getPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public static int getLogLevel() {
        // Defaults to 3, the highest level the reporters check, so all reporting stays on until a
        // stored value lowers it.
        return getInt("key_vsdk_log_pt", 3);
    }

}

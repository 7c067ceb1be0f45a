/*
 * Formats ad messages and writes them to the system log under one tag. Only debug() depends on
 * GlobalAdConfig.debugMode; every other method always writes.
 */
package ad.adapter;

import android.util.Log;

/**
 * One android.util.Log line per call; never throws.
 */
public class AdLogger {
    public static final String TAG = "AdLogger";

    public static boolean isDebug() {
        return GlobalAdConfig.debugMode;
    }

    /**
     * Null parts print as "null", e.g. "AdEventDispatcher.show [null/null/null] show".
     */
    public static void log(String tag, String method, String platform, String adType, String page, String msg) {
        print(Log.DEBUG, tag + "." + method + " [" + platform + "/" + adType + "/" + page + "] " + msg);
    }

    public static void debug(String msg) {
        if (isDebug()) {
            print(Log.DEBUG, msg);
        }
    }

    public static void info(String msg) {
        print(Log.INFO, msg);
    }

    public static void error(String msg) {
        print(Log.ERROR, msg);
    }

    public static void logException(String msg, Exception e) {
        print(Log.ERROR, msg + ": " + e);
    }

    /**
     * Any Throwable from Log is swallowed, and String.valueOf turns a null message into "null".
     */
    private static void print(int priority, String msg) {
        try {
            Log.println(priority, TAG, String.valueOf(msg));
        } catch (Throwable ignored) {
        }
    }
}

/*
 * Stores the package name and version read from the PackageManager in static fields, and logs them
 * when debug mode is on.
 */
package ad.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Caches the app's package name and version; a missing context or package keeps what was cached.
 */
public class AppInfo {

    private static String packageName;
    private static String versionName;
    private static int versionCode;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // packageName is set before the lookup, so a failed lookup keeps the new name but the old
        // version values.
        try {
            packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
            AdLogger.debug("AppInfo => " + packageName + " " + versionName + " (" + versionCode + ")");
        } catch (Exception e) {
            AdLogger.error("AppInfo init error: " + e);
        }
    }
}

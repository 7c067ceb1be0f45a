package ad.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad SDK counts as present when one of its classes loads; the class is not initialised.
 * Heyzap names no class in the app, so it is never enabled; an unknown or null name is not either.
 */
public class AdSdkChecker {

    private static final Map<String, String> SDK_CLASSES = new HashMap<String, String>();

    static {
        SDK_CLASSES.put("mobvista", "com.mobvista.msdk.out.MobVistaSDKFactory");
        SDK_CLASSES.put("batmobi", "com.mnt.MntLib");
        SDK_CLASSES.put("adxmi", "com.adxmi.android.AdxmiNativeAd");
        SDK_CLASSES.put("duapps", "com.duapps.ad.base.DuAdNetwork");
    }

    public static boolean isEnabled(String name) {
        // Keys are exact, case-sensitive names.
        String className = name == null ? null : SDK_CLASSES.get(name);
        if (className == null) {
            return false;
        }
        try {
            Class.forName(className, false, AdSdkChecker.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}

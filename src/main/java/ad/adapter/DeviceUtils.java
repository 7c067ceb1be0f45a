package ad.adapter;

import android.content.res.Configuration;

/**
 * Device and manifest look-ups for the ad layouts and SDK start.
 */
public class DeviceUtils {

    /**
     * Without a context this reads as a phone. Large and extra-large screen layouts count as
     * tablets.
     */
    public static boolean isTablet() {
        if (AppContext.context == null) {
            return false;
        }
        return (AppContext.context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The manifest meta-data value of key as text, null if absent.
     */
    public static String getMetaValue(String key) {
        // Without the meta-data every key reads as absent.
        if (AppContext.config == null) {
            return null;
        }
        Object value = AppContext.config.get(key);
        // A numeric or boolean meta-data value comes back as its text form.
        return value == null ? null : value.toString();
    }
}

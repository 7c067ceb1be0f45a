package ad.adapter;

/**
 * Which source fills a FineAdBoost slot, read from the runtime settings (AppContext.settings,
 * loaded by SettingsManager): {@code adType_<adType>} and {@code adSubType_<adType>}, each optionally
 * per page as {@code adType_<adType>_<page>} (the page entry wins), and "bannerStyle".
 * Ad types: 1 = SDK only when the subtype is 1, otherwise task first; 2 = task first;
 * 3 or any other value = SDK; -1 = not configured (no task fallback).
 */
public class AdTypeConfig {

    private static AdTypeConfig instance;

    /** Style of the task banner: 0 selects task banner style 2, any other value style 1. */
    public int bannerStyle;

    /**
     * Created on first use, so settings should be loaded before that; bannerStyle is read once and
     * never refreshed.
     */
    public static synchronized AdTypeConfig getInstance() {
        if (instance == null) {
            instance = new AdTypeConfig();
        }
        return instance;
    }

    private AdTypeConfig() {
        bannerStyle = parse(AppContext.settings.getString("bannerStyle"), 0);
    }

    public int fetchAdType(String adType, String page) {
        return fetch("adType_" + adType, page);
    }

    public int fetchSubType(String adType, String page) {
        return fetch("adSubType_" + adType, page);
    }

    private int fetch(String key, String page) {
        // Example: adType_banner_home wins over adType_banner; a null page reads only the general
        // key.
        String value = page == null ? null : AppContext.settings.getString(key + "_" + page);
        if (value == null) {
            value = AppContext.settings.getString(key);
        }
        return parse(value, -1);
    }

    private static int parse(String value, int def) {
        if (value == null) {
            return def;
        }
        try {
            // Surrounding whitespace is trimmed, so " 2 " reads as 2.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // A bad value is logged and treated as missing.
            AdLogger.error("AdTypeConfig bad value: " + value);
            return def;
        }
    }
}

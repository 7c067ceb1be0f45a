package ad.adapter;

/**
 * Ad display settings, read from the runtime settings (AppContext.settings, loaded by
 * SettingsManager): "adSizeType" (banner size, 0 = standard banner, other = the larger one) and
 * "&lt;platform&gt;_&lt;type&gt;_style" (which parts of a native ad can be clicked: 0 the whole ad,
 * 1 call to action, 2 media + cta, 3 icon + cta, 4 media + icon + cta, 5 media + icon + title +
 * description + cta). A missing or bad value reads as 0.
 */
public class RemoteConfig {

    private static final RemoteConfig instance = new RemoteConfig();

    public int adSizeType;
    public int bannerSizeMode;

    /**
     * Each call re-reads adSizeType into the shared instance, so a settings change shows on the
     * next call. bannerSizeMode always equals it.
     */
    public static RemoteConfig getInstance() {
        instance.adSizeType = getSetting("adSizeType");
        instance.bannerSizeMode = instance.adSizeType;
        return instance;
    }

    public int getNativeStyle(String platform, String type) {
        return getSetting(platform + "_" + type + "_style");
    }

    /**
     * Surrounding spaces are trimmed: " 2 " reads as 2, while "2.5" or "" reads as 0 and is
     * logged.
     */
    private static int getSetting(String key) {
        String value = AppContext.settings.getString(key);
        // A missing key gives 0 without logging.
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            AdLogger.error("RemoteConfig bad value " + key + "=" + value);
            return 0;
        }
    }
}

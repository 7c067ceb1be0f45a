package ad.adapter;

/**
 * Whether the app is designed for families: the manifest meta-data "is_designed_for_families".
 */
public class FamilyPolicy {

    public static boolean isEnabled() {
        // Missing meta-data or a missing key reads as not designed for families.
        return AppContext.config != null && AppContext.config.getBoolean("is_designed_for_families", false);
    }
}

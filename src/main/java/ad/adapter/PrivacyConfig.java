package ad.adapter;

/**
 * The user's GDPR consent as each SDK reads it: personalized ads (AdMob), consent (AppLovin) and
 * personal info (Mobvista). All stay false until the consent flow records an agreement.
 */
public class PrivacyConfig {
    /**
     * Plain static fields without synchronization; they start as false in every new process.
     */
    public static boolean personalizedAds;
    public static boolean consentGiven;
    public static boolean personalInfoAllowed;
}

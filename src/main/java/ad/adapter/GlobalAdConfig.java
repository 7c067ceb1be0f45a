/*
 * Mutable static settings shared by the ad code, each holding its default until something assigns
 * it.
 */
package ad.adapter;

public class GlobalAdConfig {
    public static boolean debugMode=false;
    public static boolean adsEnabled=true;
    public static boolean showingAd=false;
    public static String currencyName="coins";
    public static boolean soundEnabled=true;
    public static float rewardRate=1f;
    public static String appId;
    public static String appKey;
}

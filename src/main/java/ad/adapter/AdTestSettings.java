package ad.adapter;

/**
 * Ad settings the host fills in before loading: the AdMob test device, the AdColony configured
 * state, the Mobvista reward name, the Unity placement and the Vungle app id.
 */
public class AdTestSettings {
    /**
     * Static and unset at first: null strings and false until the host assigns them.
     */
    public static String testDeviceId;
    public static boolean adColonyConfigured;
    public static String rewardName;
    public static String zoneId;
    public static String vungleAppId;
}

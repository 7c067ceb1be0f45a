package ad.adapter;

/**
 * Display options the host sets through TaskAgent; the task views read them.
 */
public class TaskSettings {
    /** Banner placements get no task while set. */
    public static boolean bannerDisabled = false;
    /** Unit shown after the coin count, e.g. "coins". */
    public static String coinUnit;
    /** Currency value shown next to the coins when above 0. */
    public static float coinCurrency;
    /** False hides the coin count in the reward text. */
    public static boolean offerShowCoins = true;
    /** Icon url shown beside the reward text. */
    public static String rewardsIcon;
    /** Coin count shown when above 0. */
    public static int rewardsCount;
    /** Shows the reward reminder when a task is started. */
    public static boolean remindDialogOpen;
}

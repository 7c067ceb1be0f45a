package ad.adapter;

/**
 * Set once IronSource init has been attempted.
 */
public class IronSourceState {
    /**
     * Marks the attempt, not success: true does not mean init worked.
     */
    public static boolean initialized;
}

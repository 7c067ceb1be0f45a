package ad.adapter;

/**
 * Type of a listener the host hands to the task system; it declares no callbacks.
 */
public interface RewardsListener {
}

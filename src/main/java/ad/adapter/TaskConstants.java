package ad.adapter;

/**
 * Shared task timing state and time units.
 */
public class TaskConstants {
    /** Start of the task delay in ms; 0 until TaskValidator.isDelayPassed() first runs. */
    public static long delayStartTime = 0;

    /**
     * Values of different types are not comparable; convert before comparing a DATE with MINUTES.
     */
    public enum TimeType {
        /** A day stamp such as 20240131. */
        DATE,
        /** Minutes since the epoch, the unit of TaskUtils.toTimestamp. */
        MINUTES
    }
}

package ad.adapter;

/**
 * Starts and stops the statistics module; release() may be called any number of times.
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private boolean started = false;

    public static StatisticsManager get() {
        return INSTANCE;
    }

    /**
     * Synchronized on the same instance, so repeated or concurrent init logs once, and a release
     * after a release does nothing.
     */
    public synchronized void init() {
        if (!started) {
            started = true;
            AdLogger.debug("StatisticsManager started");
        }
    }

    public synchronized void release() {
        if (started) {
            started = false;
            AdLogger.info("StatisticsManager released");
        }
    }
}

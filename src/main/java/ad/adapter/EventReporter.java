package ad.adapter;

import java.util.Map;
import java.util.TreeMap;

/**
 * Records statistics events. There is no analytics server, so each event ends as one AdLogger
 * line carrying its key and a sorted copy of its fields (null fields read as empty). It records
 * before init() too, and never throws, since DataAgent.trackEvent re-throws anything raised while
 * reporting to its caller.
 */
public class EventReporter {

    /**
     * Only guards the one-time debug line; report() never checks it.
     */
    private static boolean inited = false;

    public static void init() {
        if (!inited) {
            inited = true;
            AdLogger.debug("EventReporter inited");
        }
    }

    public static void report(String key, Map<String, String> infos) {
        try {
            // The TreeMap copy gives the logged fields a stable, sorted key order. A null key
            // makes the copy throw, and the catch turns that into an error line.
            Map<String, String> fields = new TreeMap<String, String>();
            if (infos != null) {
                fields.putAll(infos);
            }
            AdLogger.info("EventReporter report => " + key + " " + fields);
        } catch (Throwable e) {
            AdLogger.error("EventReporter report error: " + key);
        }
    }
}

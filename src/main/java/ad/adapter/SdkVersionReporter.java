package ad.adapter;

/**
 * Logs which version of an ad SDK the app runs.
 */
public class SdkVersionReporter {

    /**
     * Log only. The message reads "<label> sdk version <sdkVersion>".
     */
    public static void report(String sdkVersion, String label, String network) {
        AdLogger.log("SdkVersionReporter", "report", network, null, null, label + " sdk version " + sdkVersion);
    }
}

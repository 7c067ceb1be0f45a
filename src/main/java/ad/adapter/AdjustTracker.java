package ad.adapter;

/**
 * Relays an Adjust event token. The Adjust SDK is not part of the app, so the token is only
 * logged; nothing is sent over the network.
 */
public class AdjustTracker {

    public static void trackToken(String token) {
        // This log line is all that happens; a null token prints as null.
        AdLogger.info("AdjustTracker trackToken => " + token);
    }
}

package com.duapps.ad.download;

/**
 * Stands in for stripped debug log calls, like VideoSdk.initialize(); it does nothing.
 */
final class Logger {

    /**
     * It has no body, so a call has no effect.
     */
    static void debug() {
    }
}

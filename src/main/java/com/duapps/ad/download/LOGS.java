package com.duapps.ad.download;

import android.util.Log;

/**
 * Info log, same as android.util.Log.i.
 */
final class LOGS {

    static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

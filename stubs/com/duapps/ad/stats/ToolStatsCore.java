// Stand-in for the DU Ad Network SDK's com.duapps.ad.stats.ToolStatsCore, written for this project
// from its call sites; it is not the vendor's code.
package com.duapps.ad.stats;

import android.content.Context;
import android.util.Log;

/**
 * Logs every reported event, so the video SDK's statistics become visible.
 */
public class ToolStatsCore {

    private static final String TAG = "ToolStatsCore";
    private static final ToolStatsCore INSTANCE = new ToolStatsCore();

    private ToolStatsCore() {
    }

    public static ToolStatsCore getInstance(Context context) {
        return INSTANCE;
    }

    public void reportEvent(String type, String json, int flag) {
        Log.d(TAG, type + " " + json + " (" + flag + ")");
    }
}

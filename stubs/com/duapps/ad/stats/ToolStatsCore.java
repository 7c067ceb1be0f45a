// Stand-in for the DU Ad Network SDK's com.duapps.ad.stats.ToolStatsCore, written for this project
// from its call sites; it is not the vendor's code.
package com.duapps.ad.stats;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records every reported event (and logs it), so the video SDK's statistics become visible.
 */
public class ToolStatsCore {

    /** One reportEvent call. */
    public static final class Event {
        public final String type;
        public final String json;
        public final int flag;

        Event(String type, String json, int flag) {
            this.type = type;
            this.json = json;
            this.flag = flag;
        }

        @Override
        public String toString() {
            return type + " " + json + " (" + flag + ")";
        }
    }

    private static final String TAG = "ToolStatsCore";
    private static final ToolStatsCore INSTANCE = new ToolStatsCore();
    private static final List<Event> EVENTS = new ArrayList<>();

    private ToolStatsCore() {
    }

    public static ToolStatsCore getInstance(Context context) {
        return INSTANCE;
    }

    public void reportEvent(String type, String json, int flag) {
        Event e = new Event(type, json, flag);
        synchronized (EVENTS) {
            EVENTS.add(e);
        }
        Log.d(TAG, e.toString());
    }

    /** A copy of the events reported so far, oldest first. */
    public static List<Event> getReportedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}

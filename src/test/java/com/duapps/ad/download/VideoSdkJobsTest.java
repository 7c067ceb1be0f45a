/*
 * Drives VideoSdk, VideoStats, VideoChannelConfig and ConfigSyncHandler under Robolectric, and
 * checks what they keep in shared preferences and what they log. A local JDK HttpServer answers
 * every request to /cfg with the fixed REPLY body and the current status, and it records each
 * query string so tests can count and match sync requests. setUp clears VideoSdk's static state by
 * reflection before each test. Tests that sync point VideoSdk at host() and then step the
 * Robolectric clock with advance, so the background sync looper runs what has become due. Stats
 * tests read events back from the ToolStatsCore log tag and split them with lastEvent.
 */
package com.duapps.ad.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class VideoSdkJobsTest {
    /**
     * The body of every sync reply holds server time 12345, log level 1, one report param a=1, and
     * sid 7's config. That config's priority list mixes supported and unsupported channel names,
     * which lets a test show the filtering.
     */
    private static final String REPLY = "{\"ts\":12345,\"log_pt\":1,\"params\":[{\"name\":\"a\",\"value\":\"1\"}],"
            + "\"configs\":[{\"sid\":7,\"priority\":[\"admob\",\"x\",\"unity\"],\"wt\":{},\"config\":{\"download\":{\"force\":0}}}]}";
    private Context ctx;
    private SharedPreferences prefs;
    private HttpServer server;
    /**
     * Holds one newline-terminated query per request, so split("\n").length counts the requests
     * made so far.
     */
    private final StringBuilder queries = new StringBuilder();
    /**
     * The response code the handler sends. syncRules sets it to 500 to turn the reply into a
     * failure while the body stays the same.
     */
    private int status = 200;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // VideoSdk keeps its state in statics; start each test from a fresh init on this app's prefs.
        VideoSdk.reporter.prefs = null;
        // The field is reset by reflection so the next init runs its full setup again; otherwise a
        // previous test's init would carry over.
        setStatic("initialized", false);
        setStatic("params", null);
        // This is the preference file the SDK reads its sync timestamp and log level from, so
        // tests write those keys here.
        prefs = ctx.getSharedPreferences("video_pref_def", Context.MODE_PRIVATE);
        // Port 0 lets the OS pick a free port, and host() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cfg", ex -> {
            queries.append(ex.getRequestURI().getQuery()).append('\n');
            byte[] body = REPLY.getBytes("UTF-8");
            // The body is sent for any status, so a failed sync differs from a good one only by
            // its code.
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // A null host clears any environment that a previous test set.
        ConfigSyncHandler.setHostBasedOnEnv(null);
    }

    @After
    public void tearDown() {
        server.stop(0);
        ConfigSyncHandler.setHostBasedOnEnv(null);
    }

    /**
     * Writes a static field of VideoSdk, private ones included. A wrong name throws
     * NoSuchFieldException and fails the test.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field f = VideoSdk.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/cfg";
    }

    /** Moves the clock on and runs what became due on the background loopers (the sync thread). */
    private static void advance(Duration d) {
        // The clock moves first so delayed messages become due. Then idling each live background
        // looper waits until those messages have run. The main looper and loopers of dead threads
        // are skipped.
        ShadowSystemClock.advanceBy(d);
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if (l != Looper.getMainLooper() && l.getThread().isAlive()) {
                shadowOf(l).idle();
            }
        }
    }

    /** The events the DU stats SDK logged, each as "type json (flag)". */
    private static List<ShadowLog.LogItem> events() {
        return ShadowLog.getLogsForTag("ToolStatsCore");
    }

    /** The last logged event as its type, json and flag. */
    private static String[] lastEvent() {
        // A message has the form "type json (flag)". The first space ends the type and the last "
        // (" starts the flag, so spaces inside the json survive. For example, "t {...} (1)" gives
        // t, {...} and 1. With no logged event this throws IndexOutOfBoundsException.
        String msg = events().get(events().size() - 1).msg;
        int space = msg.indexOf(' '), flag = msg.lastIndexOf(" (");
        return new String[]{msg.substring(0, space), msg.substring(space + 1, flag), msg.substring(flag + 2, msg.length() - 1)};
    }

    // Job 1: init stores the ids per pid, sets up the video cache, and refuses an empty json.
    @Test
    public void initStoresIdsAndCache() {
        // The second entry has no pid, so getPids must not then hold a default such as -1.
        VideoSdk.init(ctx, "{\"video\":[{\"pid\":7,\"fbid\":\"F\",\"amid\":\"A\",\"ut_pid\":\"U\",\"ut_gid\":\"G\"},{\"fbid\":\"X\"}]}");
        assertEquals("F", VideoSdk.getFbId(7));
        assertEquals("A", VideoSdk.getAmId(7));
        assertEquals("U", VideoSdk.getUtId(7));
        assertEquals("G", VideoSdk.getUtGid());
        assertTrue(VideoSdk.getPids().contains(7));
        assertFalse(VideoSdk.getPids().contains(-1));
        VideoDownloader downloader = VideoDownloader.getInstance();
        assertTrue(downloader.cacheDir.endsWith(".ducache/.video"));
        assertNotNull(downloader.cache);
        try {
            // An empty json must throw IllegalArgumentException; fail() catches the case where
            // init returns instead.
            VideoSdk.init(ctx, "");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    // Job 2: per-sid priority filtered to the supported channels, channel config, report params.
    @Test
    public void priorityConfigAndParamsFromPrefs() {
        // With "{}" and nothing synced, sid 7 falls back to a priority of only download, with
        // download forced, an empty config string and no params.
        VideoSdk.init(ctx, "{}");
        assertEquals(Arrays.asList("download"), VideoSdk.getPriorityList(7));
        assertTrue(VideoChannelConfig.load(7).isForced("download"));
        assertEquals("", VideoSdk.getConfig(7));
        assertNull(VideoSdk.getParams());

        // The priority list is written straight into prefs. filterSupported drops the unsupported
        // name and keeps the order of the rest.
        Prefs.putString("key_vsdk_sid_7", "{\"sid\":7,\"priority\":[\"admob\",\"x\",\"unity\"],\"wt\":{}}");
        assertEquals(Arrays.asList("admob", "unity"), AdChannelFactory.filterSupported(VideoSdk.getPriorityList(7)));
        // config is a json string nested inside the json, hence the double escaping. It turns
        // download off, forces one channel, and a channel absent from it reads as not forced.
        VideoSdk.saveConfig(7, "{\"sid\":7,\"config\":\"{\\\"download\\\":{\\\"force\\\":0},\\\"admob\\\":{\\\"force\\\":1}}\"}");
        VideoChannelConfig config = VideoChannelConfig.load(7);
        assertFalse(config.isForced("download"));
        assertTrue(config.isForced("admob"));
        assertFalse(config.isForced("unity"));
        Prefs.putString("key_vsdk_params", "[{\"name\":\"a\",\"value\":\"1\"}]");
        List<NameValuePair> params = VideoSdk.getParams();
        assertEquals(1, params.size());
        assertEquals("a", params.get(0).getName());
        assertEquals("1", params.get(0).getValue());
    }

    // Job 5: a show report reaches the DU stats SDK with the fields VideoStats builds.
    @Test
    public void statsReachToolStatsCore() throws Exception {
        VideoSdk.init(ctx, "{}");
        // A positive vpt of 1500 is kept in the json, and show events are logged with flag 1 where
        // taps use 0.
        VideoStats.reportShow(ctx, "unity", 7, 2, 1500);
        String[] e = lastEvent();
        assertEquals("unity", e[0]);
        assertEquals("1", e[2]);
        JSONObject json = new JSONObject(e[1]);
        assertEquals("show", json.getString("key"));
        assertEquals(7, json.getInt("sid"));
        assertEquals(2, json.getInt("vs"));
        assertEquals(1500, json.getLong("vpt"));
        assertTrue(json.getLong("ts") > 0);
    }

    // Stats rules: param types, "vpt" only when positive, event/behavior flags and the log level gates.
    @Test
    public void statsRules() throws Exception {
        VideoSdk.init(ctx, "{}");
        // A vpt of -1 leaves the field out. The double-typed param is also dropped, while the
        // string, int and long[] params land in the json.
        VideoStats.reportShow(ctx, "admob", 7, 1, -1, new VideoStats.StatsParam("s", "v"),
                new VideoStats.StatsParam("n", 3), new VideoStats.StatsParam("l", new long[]{4, 5}),
                new VideoStats.StatsParam("d", 1.5));
        JSONObject json = new JSONObject(lastEvent()[1]);
        assertEquals("v", json.getString("s"));
        assertEquals(3, json.getInt("n"));
        assertEquals(5, json.getJSONArray("l").getLong(1));
        assertFalse(json.has("d"));
        assertFalse(json.has("vpt"));

        VideoStats.reportTap(ctx, "admob", 7);
        assertEquals("admob", lastEvent()[0]);
        assertEquals("0", lastEvent()[2]);
        assertEquals("tctc", new JSONObject(lastEvent()[1]).getString("key"));
        VideoStats.reportVideoComplete(ctx, 1, 10);
        assertEquals("behavior", lastEvent()[0]);
        assertEquals("vce", new JSONObject(lastEvent()[1]).getString("key"));

        int count = events().size();
        // commit() writes synchronously before the next report. Level 2 silences the behavior
        // event but not the tap; level 0 then silences the tap and the show too, so only one event
        // is added across all five reports.
        prefs.edit().putInt("key_vsdk_log_pt", 2).commit();
        VideoStats.reportVideoComplete(ctx, 1, 10);
        assertEquals(count, events().size());
        VideoStats.reportTap(ctx, "admob", 7);
        assertEquals(count + 1, events().size());
        prefs.edit().putInt("key_vsdk_log_pt", 0).commit();
        VideoStats.reportTap(ctx, "admob", 7);
        VideoStats.reportShow(ctx, "admob", 7, 1, 5);
        assertEquals(count + 1, events().size());
    }

    // Sync timer: last client load 1 h ago, so the sync (what=9) runs 2 h after init and stores the config.
    @Test
    public void syncRunsWhenDue() throws Exception {
        VideoSdk.setEnvironment(host());
        long before = System.currentTimeMillis() - 3600000L;
        // Trace: with the last load 60 min back, nothing has run at 119 min, and at 120 min (3 h
        // after that load) exactly one query has arrived.
        prefs.edit().putLong("ls_video_client", before).commit();
        VideoSdk.init(ctx, "{\"video\":[{\"pid\":7,\"ut_gid\":\"G\"}]}");
        advance(Duration.ofMinutes(119));
        assertEquals(0, queries.length());
        advance(Duration.ofMinutes(1));
        // The pattern allows other pids around 7, with url-encoded commas (%2C), followed by the
        // ut_gid from init. On failure the message shows the actual queries.
        assertTrue(queries.toString(), queries.toString().matches("pids=([0-9]+%2C)*7(%2C[0-9]+)*&ut_gid=G\n"));
        assertEquals(Arrays.asList("admob", "unity"), AdChannelFactory.filterSupported(VideoSdk.getPriorityList(7)));
        assertFalse(VideoChannelConfig.load(7).isForced("download"));
        assertEquals("a", VideoSdk.getParams().get(0).getName());
        assertEquals(1, Prefs.getLogLevel());
        assertEquals(12345L, VideoSdk.getServerTime());
        // The load time is rewritten to the current clock, which advance has moved 2 h past the
        // test's start and so 3 h past the old value.
        assertTrue(prefs.getLong("ls_video_client", 0) > before + 3600000L);
        advance(Duration.ofHours(3));
        // Three more hours bring the rescheduled sync, which makes exactly two requests in all.
        assertEquals(2, queries.toString().split("\n").length);
    }

    // Sync rules: a clock behind the last load resets it and waits; a load over 3 h ago syncs at once;
    // no host or a failed reply stores nothing, and the sync is rescheduled either way.
    @Test
    public void syncRules() throws Exception {
        VideoSdk.setEnvironment(host());
        // A last load an hour in the future makes init lower the stored value, and no sync happens
        // in the following four hours.
        long future = System.currentTimeMillis() + 3600000L;
        prefs.edit().putLong("ls_video_client", future).commit();
        VideoSdk.init(ctx, "{\"video\":[{\"pid\":7}]}");
        assertTrue(prefs.getLong("ls_video_client", 0) < future);
        advance(Duration.ofHours(4));
        assertEquals(0, queries.length());

        // Clearing the flag lets a second init run inside the same test.
        setStatic("initialized", false);
        prefs.edit().putLong("ls_video_client", System.currentTimeMillis() - 4 * 3600000L).commit();
        VideoSdk.init(ctx, "{}");
        // Duration.ZERO moves no time and only drains what is already due, which shows the sync
        // was queued without delay.
        advance(Duration.ZERO);
        assertEquals(1, queries.toString().split("\n").length);

        // With prefs cleared and status 500, a handler built directly is given what=9, so it
        // requests without waiting for a timer.
        prefs.edit().clear().commit();
        status = 500;
        ConfigSyncHandler handler = new ConfigSyncHandler(ctx);
        handler.handleMessage(Message.obtain(handler, 9));
        assertEquals(2, queries.toString().split("\n").length);
        // After switching to "prod", no further request reaches the local server.
        VideoSdk.setEnvironment("prod");
        handler.handleMessage(Message.obtain(handler, 9));
        assertEquals(2, queries.toString().split("\n").length);
        // Neither the failed reply nor the prod call stored sid 7's config or a load time, yet
        // message 9 is queued again.
        assertNull(prefs.getString("key_vsdk_sid_7", null));
        assertEquals(0, prefs.getLong("ls_video_client", 0));
        assertTrue(handler.hasMessages(9));
    }
}

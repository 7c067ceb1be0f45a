/*
 * Robolectric tests that run the video module as a caller does (loading through channels in
 * priority order and playing, full-screen playback of a downloaded video, cache cleanup, callback
 * routing by placement), then check the download, disk-cache and priority-load rules beneath them.
 * A local HTTP server, started once for the JVM and kept in static fields, serves videos whose
 * bytes follow a known pattern, with or without Range support. setUp restores the cache directory
 * and initialises the SDK with a config for pids 71 and 74; tearDown clears the "stubs.adHost"
 * property. Helpers poll a condition while idling the main looper, record listener events, write a
 * pid's priority config before loading, and run one download and wait for it.
 */
package com.duapps.ad.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.duapps.ad.AdError;
import com.duapps.ad.video.AdResult;
import com.duapps.ad.video.DuVideoAd;
import com.duapps.ad.video.DuVideoAdListener;
import com.duapps.ad.video.VideoFullScreenActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 3, 4 and 6 of the video module as a caller runs them, then the download, cache and load
 * rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * Set once when the server starts; a static field keeps the same server and port for every
     * test in the run.
     */
    static String base;
    /**
     * Written by the server thread on each request and read by the test thread, hence volatile.
     */
    static volatile String lastRange;
    Application app;

    /** Serves /v&lt;size&gt;.mp4 (honouring Range with 206), /full&lt;size&gt;.mp4 (ignoring it), /page, /gone.mp4, /ads/... (60,000 B). */
    @Before
    public void setUp() throws Exception {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ex -> {
                String path = ex.getRequestURI().getPath();
                String range = lastRange = ex.getRequestHeaders().getFirst("Range");
                // /gone.mp4 answers 404; /page, 404 replies and /ads/ paths get 60,000 zero bytes.
                int code = path.equals("/gone.mp4") ? 404 : 200;
                // Otherwise the size comes from the path: "/v60000.mp4" loses ".mp4" and every
                // non-digit, leaving "60000", so the body is bytes(60000).
                byte[] body = path.equals("/page") || code == 404 || path.startsWith("/ads/") ? new byte[60000] : bytes(Integer.parseInt(path.replaceAll("\\.mp4|\\D", "")));
                if (range != null && path.startsWith("/v")) {
                    // For "bytes=1000-59999", substring(6) gives "1000-59999", so bytes 1000 to
                    // 59999 inclusive (59,000 bytes) are sent with status 206; /full paths skip
                    // this and always send the whole body.
                    String[] r = range.substring(6).split("-");
                    body = Arrays.copyOfRange(body, Integer.parseInt(r[0]), Integer.parseInt(r[1]) + 1);
                    code = 206;
                }
                // Only /page is served as text/html, which the downloader rejects in
                // downloadRules.
                ex.getResponseHeaders().add("Content-Type", path.equals("/page") ? "text/html" : "video/mp4");
                ex.sendResponseHeaders(code, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        app = RuntimeEnvironment.getApplication();
        if (VideoDownloader.getInstance().cacheDir != null) {
            // The cache was opened in the first test's temp dir, which Robolectric may have removed.
            new File(VideoDownloader.getInstance().cacheDir).mkdirs();
        }
        // pid 71 gets two channel ids and pid 74 gets placement "p1"; other pids used below rely
        // only on the priority config written by open.
        VideoSdk.init(app, "{\"video\":[{\"pid\":71,\"fbid\":\"F\",\"amid\":\"A\"},{\"pid\":74,\"ut_pid\":\"p1\",\"ut_gid\":\"G\"}]}");
    }

    @After
    public void tearDown() {
        // Cleared after each test so a later test starts with no ad host, as
        // downloadChannelFailsWithoutAdHostAndLoadsAgain needs.
        System.clearProperty("stubs.adHost");
    }

    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            // Byte i is i truncated to 8 bits, so the pattern repeats every 256 bytes and a
            // shifted or missing chunk changes the content.
            b[i] = (byte) i;
        }
        return b;
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Fails after 10 s; each round idles the main looper so callbacks posted there can run and
        // change the condition.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    static final class Rec implements DuVideoAdListener {
        /**
         * The events list is read by await's polling while listener callbacks add to it; a
         * copy-on-write list lets those reads iterate without locking.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        DuVideoAd leaveOnEnd;

        @Override
        public void onAdStart() {
            events.add("start");
        }

        @Override
        public void onAdEnd(AdResult result) {
            events.add("end:" + result.completed);
            // Removes itself from the ad during onAdEnd, which lets the first test check that the
            // next listener still gets the end.
            if (leaveOnEnd != null) {
                leaveOnEnd.removeListener(this);
            }
        }

        @Override
        public void onAdError(AdError error) {
            // NO_FILL is recorded as "nofill", every other error as "error".
            events.add(error == AdError.NO_FILL ? "nofill" : "error");
        }

        @Override
        public void onAdPlayable() {
            events.add("playable");
        }
    }

    static VideoAdManager2 open(int pid, String priority, Rec rec) {
        if (priority != null) {
            // Writes {"sid":pid,"priority":...,"wt":{}} under "key_vsdk_sid_<pid>"; a null
            // priority leaves any stored config as it is.
            Prefs.putString("key_vsdk_sid_" + pid, "{\"sid\":" + pid + ",\"priority\":" + priority + ",\"wt\":{}}");
        }
        VideoAdManager2 ad = new VideoAdManager2(RuntimeEnvironment.getApplication(), pid);
        // The listener is set before load so events from this load reach it.
        ad.setListener(rec);
        ad.load();
        return ad;
    }

    static final class Got implements VideoDownloader.DownloadListener {
        /**
         * Counted down once by either completion or error; fetch waits up to 10 s on it.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String key;
        int size;
        boolean fromCache;
        Object error;

        @Override
        public void onComplete(String key, int fileSize, boolean fromCache) {
            this.key = key;
            this.size = fileSize;
            this.fromCache = fromCache;
            done.countDown();
        }

        @Override
        public void onError(Object errorCode) {
            error = errorCode;
            done.countDown();
        }
    }

    static Got fetch(String url) throws Exception {
        Got got = new Got();
        VideoDownloader d = VideoDownloader.getInstance();
        // The DownloadTask runs straight on the downloader's executor, outside any ad load.
        d.executor.execute(new DownloadTask(d, url, got));
        assertTrue(got.done.await(10, TimeUnit.SECONDS));
        return got;
    }

    @Test
    public void loadsThroughChannelsInPriorityOrderAndPlays() throws Exception {
        // Stats are on at the default log level.
        VideoSdk.reporter.prefs.edit().remove("key_vsdk_log_pt").commit();
        Rec rec = new Rec();
        VideoAdManager2 ad = open(71, "[\"facebook\",\"admob\"]", rec);
        // A listener that leaves in its onAdEnd keeps the next one from missing the end.
        Rec leaving = new Rec();
        leaving.leaveOnEnd = ad;
        ad.setListener(leaving);
        ad.addListener(rec);
        VideoAdManager mgr = VideoAdManager.getInstance();
        // Waits until an ad is playable and both listed channels each hold a cached ad.
        await(() -> rec.events.contains("playable") && mgr.getCachedCount(71, "facebook") > 0
                && mgr.getCachedCount(71, "admob") > 0);
        assertTrue(ad.isAdPlayable());
        ad.playAd(app);
        await(() -> rec.events.contains("end:true"));
        assertTrue(rec.events.indexOf("start") < rec.events.indexOf("end:true"));
        // The stats line for a show on pid 71 is logged under "ToolStatsCore", which the removed
        // log key allows.
        assertTrue(ShadowLog.getLogsForTag("ToolStatsCore").stream().anyMatch(l -> l.msg.startsWith("facebook {\"key\":\"show\",\"sid\":71,\"vs\":0")));
    }

    @Test
    public void downloadedVideoPlaysFullScreen() throws Exception {
        VideoDownloader downloader = VideoDownloader.getInstance();
        // The resume callback checked later in cleanupDropsAdsNotReadyAndCounts is the cache's
        // listener.
        assertTrue(downloader.cacheDir.endsWith(".ducache" + File.separator + ".video"));
        assertSame(downloader.resumeCallback, downloader.cache.listener);
        // The DU ad list stand-in links its first ad's video at <adHost>/<sid>/0.mp4.
        System.setProperty("stubs.adHost", base + "/ads");
        // The first ad for pid 73 links its video here, and the full-screen intent's cacheKey must
        // be the md5 of this URL.
        String url = base + "/ads/73/0.mp4";
        Rec rec = new Rec();
        VideoAdManager2 ad = open(73, "[\"download\"]", rec);
        await(() -> rec.events.contains("playable"));
        assertTrue(ad.isAdPlayable());
        ad.playAd(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoFullScreenActivity.class.getName(), intent.getComponent().getClassName());
        // Playback is started with forced watching and muted by default.
        assertTrue(intent.getBooleanExtra("FORCE_WATCHING", false) && intent.getBooleanExtra("MUTE_DEFAULT", false));
        Bundle data = intent.getParcelableExtra("adData");
        assertEquals(VideoDownloader.md5(url), data.getString("cacheKey"));

        ActivityController<VideoFullScreenActivity> screen = Robolectric.buildActivity(VideoFullScreenActivity.class, intent).setup();
        await(() -> rec.events.contains("start"));
        Activity activity = screen.get();
        // The VideoView is the first child of the first child of the content frame, and it plays
        // the cached file.
        VideoView video = (VideoView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(downloader.getCachedFile(VideoDownloader.md5(url)).getPath(), shadowOf(video).getVideoPath());
        // With forced watching, back does not finish the activity; only the completion callback
        // does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
        // Destroying the screen is what leads to the "end:true" event.
        screen.destroy();
        await(() -> rec.events.contains("end:true"));
    }

    @Test
    public void cleanupDropsAdsNotReadyAndCounts() throws Exception {
        VideoAdManager mgr = VideoAdManager.getInstance();
        Got got = fetch(base + "/v60001.mp4");
        VideoAdData data = new VideoAdData();
        data.state = VideoAdData.State.DOWNLOADED;
        data.cacheKey = got.key;
        // One ad has empty data and one is DOWNLOADED with the key of a fetched 60,001-byte file.
        LinkedList<AdProvider> queue = new LinkedList<>(Arrays.asList(new DownloadVideoAd(new VideoAdData(), 79), new DownloadVideoAd(data, 79)));
        mgr.getCache(79).adQueues.put("download", queue);
        Object[] heard = new Object[2];
        // The listener code is 79 + 241 = 320; it records the channel and value of any dispatched
        // event.
        EventDispatcher.instance.addListener(79 + 241, (code, channel, value) -> {
            heard[0] = channel;
            heard[1] = value;
            return true;
        });
        // Cleanup drops only the empty ad, leaving one and dispatching nothing.
        mgr.clearInvalidCache(79, "download");
        assertEquals(1, mgr.getCachedCount(79, "download"));
        assertEquals(null, heard[0]);
        // Once the cached file is deleted, resumePending drops the second ad and dispatches
        // channel "download" with value 79.
        assertTrue(VideoDownloader.getInstance().getCachedFile(got.key).delete());
        VideoDownloader.getInstance().resumeCallback.resumePending();
        assertEquals(0, mgr.getCachedCount(79, "download"));
        assertEquals("download", heard[0]);
        assertEquals(79, heard[1]);

        // A new ad waits on the work thread while another thread holds the queues' lock.
        new AdPriorityLoader(app, 81);
        VideoAdCache cache = mgr.getCache(81);
        synchronized (cache.adQueues) {
            // Message 3 queues a new ad for pid 81 on the work thread; while the test holds the
            // lock for 300 ms the count stays 0, and after release it reaches 1 with totalCount 1.
            mgr.workHandler.obtainMessage(3, new AdCacheMessage(81, "download", new DownloadVideoAd(new VideoAdData(), 81))).sendToTarget();
            Thread.sleep(300);
            assertEquals(0, mgr.getCachedCount(81, "download"));
        }
        await(() -> mgr.getCachedCount(81, "download") == 1 && cache.totalCount == 1);
    }

    @Test
    public void unityCallbacksRouteByPlacement() throws Exception {
        Rec p1 = new Rec();
        Rec fallback = new Rec();
        // pid 74 has placement "p1" in the SDK config and pid 75 has none; the played ad's
        // callbacks reach only pid 75's listener, and pid 74 caches no ad.
        open(74, "[\"unity\"]", p1);
        VideoAdManager2 ad = open(75, "[\"unity\"]", fallback);
        await(() -> fallback.events.contains("playable"));
        assertEquals(0, VideoAdManager.getInstance().getCachedCount(74, "unity"));
        ad.playAd(Robolectric.buildActivity(Activity.class).setup().get());
        await(() -> fallback.events.contains("end:true"));
        assertTrue(fallback.events.indexOf("start") < fallback.events.indexOf("end:true"));
        assertFalse(p1.events.contains("start"));
    }

    @Test
    public void downloadRules() throws Exception {
        String url = base + "/v60000.mp4";
        Got got = fetch(url);
        // The key is the md5 of the URL and the size is the full 60,000 bytes; a second fetch is
        // served from cache.
        assertEquals(VideoDownloader.md5(url), got.key);
        assertEquals(60000, got.size);
        got = fetch(url);
        assertTrue(got.fromCache);
        VideoDownloader downloader = VideoDownloader.getInstance();
        assertEquals(got.key, downloader.findKey(url));
        assertEquals(60000, downloader.getCachedFile(got.key).length());
        // Wrong content type, a 10,000-byte file and a 404 each report an error and leave no key.
        for (String bad : new String[]{"/page", "/v10000.mp4", "/gone.mp4"}) {
            got = fetch(base + bad);
            assertNotNull(bad, got.error);
            assertEquals(null, downloader.findKey(base + bad));
        }
        // The least size the downloader accepts is also ready to play.
        VideoAdData edge = new VideoAdData();
        edge.cacheKey = fetch(base + "/v50000.mp4").key;
        edge.state = VideoAdData.State.DOWNLOADED;
        assertTrue(new DownloadVideoAd(edge, 1).isReady());

        // A resumed download asks for the rest up to the last byte and appends only a 206 reply.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The stream already holds the first 1000 bytes; the retry asks for "bytes=1000-59999",
        // the last byte being 60000 − 1, and appends the remaining 59,000.
        out.write(bytes(60000), 0, 1000);
        VideoDownloader.retryDownload(new java.net.URL(url), out, 1000, 60000, null).disconnect();
        assertEquals("bytes=1000-59999", lastRange);
        assertTrue(Arrays.equals(bytes(60000), out.toByteArray()));
        out.reset();
        try {
            // The /full path ignores Range and answers 200, so retryDownload throws and writes
            // nothing.
            VideoDownloader.retryDownload(new java.net.URL(base + "/full60000.mp4"), out, 1000, 60000, null);
            assertTrue(false);
        } catch (RuntimeException expected) {
            assertEquals(0, out.size());
        }
    }

    @Test
    public void cacheRules() throws Exception {
        File dir = new File(app.getCacheDir(), "rules/cache");
        DiskCache cache = DiskCache.open(dir);
        assertTrue(dir.isDirectory());
        DiskCache.Editor editor = cache.edit("a");
        OutputStream out = editor.newOutputStream();
        out.write(1);
        // A value is not visible while being written, nor after commit(editor, false).
        assertEquals(null, cache.get("a"));
        cache.commit(editor, false);
        assertEquals(null, cache.get("a"));
        editor = cache.edit("a");
        editor.newOutputStream().write(new byte[]{1, 2, 3}, 0, 3);
        cache.commit(editor, true);
        // Marking the editor committed before abort keeps the committed value, which still has
        // length 3.
        editor.committed = true;
        editor.abort();
        assertEquals(3, cache.get("a").files[0].length());
        // A failed write is recorded, not thrown.
        DiskCache.Editor broken = cache.edit("b");
        out = broken.newOutputStream();
        // Writing after close sets hasError instead of throwing.
        out.close();
        out.write(1);
        assertTrue(broken.hasError);

        // After reopening, the committed value survives, the failed "b" is absent and no "b.tmp"
        // file is left.
        DiskCache reopened = DiskCache.open(dir);
        assertEquals(3, reopened.get("a").files[0].length());
        assertEquals(null, reopened.get("b"));
        assertFalse(new File(dir, "b.tmp").exists());

        // Past the size limit the least recently used values go, and the listener hears of it.
        int[] told = new int[1];
        reopened.listener = () -> told[0]++;
        for (String key : new String[]{"x", "y", "z"}) {
            DiskCache.Editor big = reopened.edit(key);
            big.newOutputStream().close();
            try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(big.entry.dirtyFile, "rw")) {
                // Each of x, y and z is grown to 45 MiB; reading "a" every round keeps it recently
                // used.
                file.setLength(45L * 1024 * 1024);
            }
            reopened.commit(big, true);
            reopened.get("a");
            reopened.flush();
        }
        // The listener is told once, "x" is evicted, and "a" and the latest "z" remain.
        assertEquals(1, told[0]);
        assertEquals(null, reopened.get("x"));
        assertNotNull(reopened.get("a"));
        assertNotNull(reopened.get("z"));
    }

    @Test
    public void loadRules() throws Exception {
        // The fallback list is rebuilt from the config on every load, keeping no stale entry.
        Prefs.putString("key_vsdk_sid_78", "{\"sid\":78,\"priority\":[\"x\"],\"wt\":{}}");
        AdPriorityLoader loader = new AdPriorityLoader(app, 78);
        // "x" is unsupported, so the list falls back to "download".
        assertTrue(loader.usingDownloadFallback);
        assertEquals(Arrays.asList("download"), loader.priorityList);
        Prefs.putString("key_vsdk_sid_78", "{\"sid\":78,\"priority\":[\"admob\"],\"wt\":{}}");
        // Rereading the new config replaces the fallback list entirely with "admob".
        loader.initPriority();
        assertEquals(Arrays.asList("admob"), loader.priorityList);
        // A config without "wt" keeps its priority.
        Prefs.putString("key_vsdk_sid_77", "{\"sid\":77,\"priority\":[\"facebook\",\"admob\",\"x\"]}");
        // The unsupported "x" is dropped and the order of the rest is kept.
        assertEquals(Arrays.asList("facebook", "admob"), new AdPriorityLoader(app, 77).priorityList);
        // Without "wt" the wait time for "admob" is 2000.
        assertEquals(Long.valueOf(2000), SourceConfig.create(77, Prefs.getString("key_vsdk_sid_77", null)).waitTimes.get("admob"));
    }

    @Test
    public void downloadChannelFailsWithoutAdHostAndLoadsAgain() throws Exception {
        // "x" is unsupported, so the download channel is the fallback; without stubs.adHost the ad list answers no fill.
        Rec rec = new Rec();
        VideoAdManager2 ad = open(76, "[\"x\"]", rec);
        // The load ends with no fill and never becomes playable.
        await(() -> rec.events.contains("nofill"));
        assertFalse(rec.events.contains("playable"));
        // An empty cache reloads its channels on the next load.
        System.setProperty("stubs.adHost", base + "/ads");
        // Loading again on the same ad, now with an ad host, makes it playable.
        ad.load();
        await(() -> rec.events.contains("playable"));
    }
}

/*
 * Tests of the rules the task jobs rest on, each called directly on its singleton: merging stored
 * and fresh task lists, choosing today's tasks, capping follows and checking installed apps and
 * expiry, validating delay, readiness, config and location, and resolving texts by locale. Tasks
 * are built from small JSON snippets by task(), and config() loads a config object into
 * TaskDataCenter. setUp sets a follow cap of 3 and a delay of 30, then empties the stored tasks,
 * so each test starts from that base and may load its own config over it.
 */
package ad.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The rules the task jobs rest on: merge, today's selection, filter, validator, texts. */
@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest {

    @Before
    public void setUp() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        // The validator test reads this delay in seconds: 10 s after the start is too early and 31
        // s is past it.
        config("{taskFollowMaxMap:{default:3}, taskDelayTime:30}");
        TaskDataCenter.getInstance().updateTasks(new ArrayList<Task>(), true);
    }

    static void config(String json) throws Exception {
        // Wraps the given JSON as {config: ...}, the shape load reads.
        TaskDataCenter.getInstance().load(new JSONObject("{config:" + json + "}"));
    }

    /** A task from "id" plus extra JSON fields, e.g. task("a", "version:2"). */
    static Task task(String id, String fields) throws Exception {
        // task("a", "version:2") builds {weight:1, version:2,id:'a'}; with empty fields no comma
        // is added, giving {weight:1, id:'a'}.
        return new Task(new JSONObject("{weight:1, " + fields + (fields.isEmpty() ? "" : ",") + "id:'" + id + "'}"));
    }

    static List<String> ids(List<Task> tasks) {
        List<String> ids = new ArrayList<>();
        for (Task t : tasks) ids.add(t.getId());
        return ids;
    }

    @Test
    public void mergeReplacesByIdAndKeepsNewerCacheVersions() throws Exception {
        TaskDataManager m = TaskDataManager.get();
        List<Task> fresh = Arrays.asList(task("a", "version:1"), task("b", "version:2"));
        // With no cache the fresh list is returned as given.
        assertEquals(fresh, m.mergeTaskLists(null, null, fresh, false)); // first run keeps the new tasks
        Task a3 = task("a", "version:3");
        Task b1 = task("b", "version:1");
        Task c = task("c", "");
        List<Task> cache = Arrays.asList(a3, b1, c);
        // a keeps its cached version 3 over the fresh version 1, b takes the fresh version 2 over
        // cached version 1, and c, known only to the cache, stays in place.
        List<Task> merged = m.mergeTaskLists(cache, cache, fresh, true);
        assertEquals(Arrays.asList(a3, fresh.get(1), c), merged);
        Task b2Later = task("b", "version:2, taskSaveTime:10");
        // With equal versions the copy saved later (taskSaveTime 10) is the one kept.
        assertSame(b2Later, m.mergeTaskVersions(Arrays.asList(b2Later), fresh).get(0));
        // The stored task with weight 0 is left out of the merged versions, leaving only "a".
        assertEquals(Arrays.asList("a"), ids(m.mergeTaskVersions(Arrays.asList(task("a", ""), task("b", "weight:0")), fresh)));
    }

    @Test
    public void todaysSelectionDropsInactiveExpiredAndInstalledAndFillsFromCache() throws Exception {
        // Installing this package makes the "inst" app task drop out of selection.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg("com.installed"));
        List<Task> pool = Arrays.asList(task("new", ""), task("done", "taskState:2"),
                task("old", "expireTime:'2000-01-01 00:00'"),
                task("inst", "taskContent:{taskType:'app', targetId:'com.installed'}"));
        List<Task> cache = Arrays.asList(task("c1", ""), task("c2", ""), task("c3", ""));
        TaskDataManager m = TaskDataManager.get();
        TaskDataCenter.getInstance().updateTasks(cache, true);
        // Count 2 on a new day: "done" (state 2), "old" (expired) and "inst" (installed) are
        // dropped from the pool, leaving "new", and the cache supplies "c1" to reach two.
        assertEquals(Arrays.asList("new", "c1"), ids(m.loadTodayTasks(cache, pool, 2))); // new day
        // same day: the pool, filled from the data center
        assertEquals(Arrays.asList("new", "c1", "c2"), ids(m.loadTodayTasks(cache, pool.subList(0, 3), 3)));
        List<Task> stored = Arrays.asList(task("w0", "weight:0"), task("s1", ""), task("s2", ""));
        // With only stored tasks, the weight-0 task is skipped and count 1 gives "s1"; with no
        // lists at all the result is null.
        assertEquals(Arrays.asList("s1"), ids(m.loadTodayTasks(stored, null, 1)));
        assertNull(m.loadTodayTasks(null, null, 1));
    }

    static PackageInfo pkg(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    @Test
    public void filterCapsFollowsAndChecksInstalledAppAndExpiry() throws Exception {
        TaskFilter f = TaskFilter.getInstance();
        // Per-site caps: facebook 2 keeps f1 and f2 and drops f3, "top" stays despite the cap, and
        // the default 3 keeps y1 to y3 and drops y4.
        config("{taskFollowMaxMap:{default:3, facebook:2}}");
        String fb = "taskContent:{taskType:'follow', targetFeature:'https://facebook.com/x'}";
        String yt = "taskContent:{taskType:'follow', targetFeature:'youtube.com/y'}";
        List<Task> follows = Arrays.asList(task("f1", fb), task("f2", fb), task("f3", fb),
                task("top", "topTask:true, " + fb), task("y1", yt), task("y2", yt), task("y3", yt), task("y4", yt));
        assertEquals(Arrays.asList("f1", "f2", "top", "y1", "y2", "y3"), ids(f.filterFollowTasks(follows)));
        // Filtering also rewrites the target feature from the full URL to the site name.
        assertEquals("facebook", follows.get(0).getTaskContent().getTargetFeature());
        config("{taskFollowMaxMap:{facebook:1}}"); // no "default": cap of 3 for the others
        // With a cap of 1, facebook keeps only f1 plus the top task, while the other site keeps
        // three.
        assertEquals(Arrays.asList("f1", "top", "y1", "y2", "y3"), ids(f.filterFollowTasks(follows)));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg("com.installed"));
        // An app task is eligible when its package is installed, not when it is absent, and not
        // when the answer config asks for verification by the app.
        assertTrue(f.isAppTaskEligible(task("i", "taskContent:{taskType:'app', targetId:'com.installed'}")));
        assertFalse(f.isAppTaskEligible(task("n", "taskContent:{taskType:'app', targetId:'com.absent'}")));
        assertFalse(f.isAppTaskEligible(task("v", "taskContent:{taskType:'app', targetId:'com.installed'}, answerConfig:{verificationByApp:true}")));
        assertTrue(ActiveTaskFilter.getInstance().isInstalledAppFiltered(task("i", "taskContent:{taskType:'app', targetId:'com.installed'}")));

        // Only a past expireTime counts as expired; no expireTime or a future one does not.
        assertTrue(f.isExpired(task("p", "expireTime:'2000-01-01 00:00'")));
        assertFalse(f.isExpired(task("z", "")));
        assertFalse(f.isExpired(task("f", "expireTime:'2099-01-01 00:00'")));
    }

    @Test
    public void validatorChecksDelayReadinessTacticsAndLocation() throws Exception {
        TaskValidator v = TaskValidator.getInstance();
        // A start time of 0 counts as not passed; 10 s ago is not enough, 31 s ago passes the 30 s
        // delay.
        TaskConstants.delayStartTime = 0;
        assertFalse(v.isDelayPassed());
        TaskConstants.delayStartTime = System.currentTimeMillis() - 10000;
        assertFalse(v.isDelayPassed());
        TaskConstants.delayStartTime = System.currentTimeMillis() - 31000;
        assertTrue(v.isDelayPassed());

        // A task with no image URLs is ready, and a "photo" style with no URL is rewritten to
        // "default".
        assertTrue(v.isInterstitialReady(AppContext.application, task("d", "")));
        Task noUrl = task("e", "taskContent:{sdkInterStyle:'photo', sdkNativeStyle:'photo'}");
        assertTrue(v.isInterstitialReady(AppContext.application, noUrl));
        assertTrue(v.isNativeReady(noUrl));
        assertEquals("default", noUrl.getTaskContent().getSdkInterStyle());
        String url = "http://127.0.0.1:1/p.png";
        Task photo = task("p", "taskContent:{sdkInterStyle:'photo', sdkIntersPortraitImg:'" + url + "', sdkNativeStyle:'photo', sdkNativePromoteImg:'" + url + "'}");
        // The image URL points at a port where nothing listens, so readiness depends only on the
        // cache: missing file means not ready, an empty cached file makes both checks pass.
        assertFalse(v.isNativeReady(photo));
        ImageDownloader.getInstance().getImageCache().fileOf(url).createNewFile();
        assertTrue(v.isNativeReady(photo));
        assertTrue(v.isInterstitialReady(AppContext.application, photo));

        // Clearing tactics makes the config count as not loaded; the loop then waits up to 100 ×
        // 50 ms (5 s) for tactics to become non-null again without the test setting them.
        TaskDataCenter.getInstance().setTactics(null);
        assertFalse(v.isConfigLoaded());
        for (int i = 0; i < 100 && TaskDataCenter.getInstance().getTactics() == null; i++) Thread.sleep(50);
        assertTrue(v.isConfigLoaded());

        // A 'list'-only task is allowed on "sdk_banner" only when the third argument is true; an
        // empty list allows any location; a listed location is allowed and an unlisted one is not;
        // 'none' blocks even with true.
        assertFalse(v.isLocationAllowed(task("l", "locationTypeList:['list']"), "sdk_banner", false));
        assertTrue(v.isLocationAllowed(task("l", "locationTypeList:['list']"), "sdk_banner", true));
        assertTrue(v.isLocationAllowed(task("a", "locationTypeList:[]"), "sdk_banner", false));
        assertTrue(v.isLocationAllowed(task("b", "locationTypeList:['sdk_banner','list']"), "sdk_banner", false));
        assertFalse(v.isLocationAllowed(task("b", "locationTypeList:['sdk_native']"), "sdk_banner", false));
        assertFalse(v.isLocationAllowed(task("n", "locationTypeList:['none','sdk_banner']"), "sdk_banner", true));
    }

    @Test
    public void localizerResolvesTemplatesJsonAndLabelsByLocale() {
        TextLocalizer t = TextLocalizer.getInstance();
        Map<String, String> texts = new HashMap<>();
        texts.put("title_en", "Hi");
        // "@title" with "en" finds key "title_en"; with "de" there is no "title_de", so null; a
        // value without "@" comes back unchanged.
        assertEquals("Hi", t.resolveTemplateValue(texts, "@title", "en"));
        assertNull(t.resolveTemplateValue(texts, "@title", "de"));
        assertEquals("plain", t.resolveTemplateValue(texts, "plain", "en"));
        // Numbers come back as strings ("a" → "1"); an empty object and text that is not JSON both
        // give null.
        assertEquals(Map.of("a", "1", "b", "x"), t.parseJsonToMap("{\"a\":1,\"b\":\"x\"}"));
        assertNull(t.parseJsonToMap("{}"));
        assertNull(t.parseJsonToMap("not json"));

        // The default locale is global for the JVM, so it is saved here and restored in finally
        // for the tests that follow.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ENGLISH);
            assertEquals("Start", t.getStartLabel());
            Locale.setDefault(Locale.GERMAN);
            assertEquals("Anfang", t.getStartLabel());
            assertEquals("Herzlichen Glückwunsch!", t.getCongratulationsLabel());
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            assertEquals("獲得獎勵", t.getEarnRewardsLabel());
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals("赚取奖励！", t.getEarnYourRewardLabel());
            Locale.setDefault(new Locale("id"));
            assertEquals("Tahu itu!", t.getGotItLabel());
            // An unknown language falls back to the English label.
            Locale.setDefault(new Locale("xx"));
            assertEquals("Start", t.getStartLabel());
        } finally {
            Locale.setDefault(saved);
        }
    }
}

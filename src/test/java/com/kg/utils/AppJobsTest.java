/*
 * Checks the app's Application start, DataAgent's statistics entry points and the WebViewDemo page
 * under Robolectric, mostly by counting lines logged under the AdLogger tag. reset restores
 * DataAgent's init flags, AppContext.settings, AnalysisManager.adjustEnabled and
 * TokenConfig.tokenMap before each test, because these are shared statics that one test would
 * otherwise leave changed for the next. trackError turns trackEvent's YiException into its
 * message, so validation cases compare plain strings, and map builds the info maps from key-value
 * pairs. call invokes a JavaScript-interface method by reflection and drains the main looper, so
 * the page change it causes has happened before the test checks the url.
 */
package com.kg.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import com.kg.parentsmail.WebViewDemo;
import com.kg.utils.data.DataAgent;
import com.kg.utils.data.utils.YiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.adapter.ActivityHolder;
import ad.adapter.AnalysisManager;
import ad.adapter.AppContext;
import ad.adapter.LaunchTarget;
import ad.adapter.PurchaseInfo;
import ad.adapter.TokenConfig;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    private Context ctx;

    @Before
    public void reset() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // Clearing both flags by reflection lets init-once checks count from zero in every test.
        setStatic(DataAgent.class, "mHasInitedModule", false);
        setStatic(DataAgent.class, "mAnalyticsInit", false);
        // A fresh Bundle means no module is marked closed and no setting carries over between
        // tests.
        AppContext.settings = new Bundle();
        AnalysisManager.adjustEnabled = false;
        TokenConfig.tokenMap = null;
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Collects, in order, every AdLogger message of the current test, including those logged at
     * application start.
     */
    private static List<String> lines() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdLogger")) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * Counts lines that contain the fragment rather than equal it, so a fragment that also appears
     * inside other lines counts them too.
     */
    private static int count(String part) {
        int n = 0;
        for (String l : lines()) {
            if (l.contains(part)) n++;
        }
        return n;
    }

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException, and a
     * repeated key keeps its last value. ConcurrentHashMap rejects null keys and values.
     */
    private static ConcurrentHashMap<String, String> map(String... kv) {
        ConcurrentHashMap<String, String> m = new ConcurrentHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** The message of the YiException trackEvent raises, or null when it reports. */
    private static String trackError(String key, ConcurrentHashMap<String, String> infos) {
        // A null result means trackEvent returned normally; any exception other than YiException
        // fails the assertion.
        try {
            DataAgent.trackEvent(key, infos);
            return null;
        } catch (Exception e) {
            assertTrue(e instanceof YiException);
            return e.getMessage();
        }
    }

    // Job 1: app start from the manifest, SDK checks, foreground holder.
    @Test
    public void appStartSetsContextAndKeepsForegroundActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        // Application start has already filled AppContext before any test code runs.
        assertSame(app, AppContext.application);
        assertNotNull(AppContext.context);
        assertEquals(1, count("youmi init from application"));   // the adxmi stand-in loads
        assertEquals(1, count("Batmobi init from application")); // com.mnt.MntLib stand-in
        assertEquals(0, count("Heyzap init from application"));

        // A bare Activity shows that the holders follow any resumed activity, not only the app's
        // own, and pausing it clears all three.
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Activity a = c.get();
        assertSame(a, ActivityHolder.activity);
        assertSame(a, LaunchTarget.activity);
        assertSame(a, LaunchTarget.target);
        c.pause();
        assertNull(ActivityHolder.activity);
        assertNull(LaunchTarget.activity);
        assertNull(LaunchTarget.target);
    }

    // Job 2: initData runs once; switches init first; Adjust tokens load only when enabled.
    @Test
    public void initDataOnceAndSwitches() {
        // The second initData call logs nothing new. tokenMap stays null because reset left
        // adjustEnabled off.
        DataAgent.initData(ctx);
        DataAgent.initData(ctx);
        assertEquals(1, count("Statistics Module Inited"));
        assertNull(TokenConfig.tokenMap);

        // The switch call logs its value but does not init the module a second time.
        DataAgent.initGaAnalySwitch(ctx, true);
        assertEquals(1, count("Statistics Module Inited"));
        assertEquals(1, count("gaAnalySwitch = true"));
    }

    @Test
    public void adjustSettingLoadsShippedTokenFile() throws Exception {
        // Settings are read from the kg_settings prefs. With adjustEnabled true, a token map is
        // loaded, and here it is empty.
        ctx.getSharedPreferences("kg_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("adjustEnabled", true).putString("adcolonyAppId", "app1").commit();
        DataAgent.initUmAnalytics(ctx, 2);
        assertEquals(1, count("Statistics Module Inited"));
        assertEquals(1, count("umAnalyticsType = 2"));
        assertEquals("app1", AppContext.settings.getString("adcolonyAppId"));
        assertTrue(AnalysisManager.adjustEnabled);
        assertNotNull(TokenConfig.tokenMap);
        assertTrue(TokenConfig.tokenMap.isEmpty());
    }

    // Job 3: a good event is reported, a bad one reaches the caller as YiException.
    @Test
    public void trackEventReportsOrThrows() {
        // _state 2 passes and is reported. With 5, the message ends with the bad value after a
        // newline.
        assertNull(trackError("level_info", map("_level", "3", "_state", "2")));
        assertEquals(1, count("EventReporter report => level_info {_level=3, _state=2}"));
        assertEquals("Error! The _state of level_info is error. \n_state: 5",
                trackError("level_info", map("_level", "3", "_state", "5")));
    }

    // Job 4: ad / task / self events, module switch and Adjust relay.
    @Test
    public void trackAdTaskSelfEventsAndModuleSwitch() {
        // Trace: banner becomes _adtype 2, show becomes _etype 1, the last argument "2" becomes
        // _layer, and the null page becomes 0.
        DataAgent.trackAdEvent("banner", "show", "com.x", null, "admob", "2");
        assertEquals(1, count("ad_info {_adid=com.x, _adtype=2, _etype=1, _layer=2, _page=0, _platform=admob}"));
        // The null arguments show up as 0 in the report, while the empty first argument stays
        // empty.
        DataAgent.trackTaskEvent("", "click", null, "t1", null, "3", null);
        assertEquals(1, count("task_info {_ad_pubid=, _task_enter=0, _task_event=click, _task_page=0, "
                + "_task_target_id=0, _task_type=3, _taskid=t1}"));
        DataAgent.trackSelfEvent("icon", "p.png", "click", null, "com.y", "pub1", "u");
        assertEquals(1, count("adb_info {_ad_pubid=pub1, _adtype=1, _etype=2, _page=0, _pic=p.png, _pkgname=com.y}"));

        // With all four module flags closed, the three tracks report nothing. The closed game
        // module also skips trackEvent's empty-token check, so the total stays at the three
        // earlier reports.
        AppContext.settings.putBoolean("adModuleClosed", true);
        AppContext.settings.putBoolean("taskModuleClosed", true);
        AppContext.settings.putBoolean("boostModuleClosed", true);
        AppContext.settings.putBoolean("gameModuleClosed", true);
        DataAgent.trackAdEvent("banner", "show", "com.x", null, "admob", "2");
        DataAgent.trackTaskEvent("", "click", null, "t1", null, "3", null);
        DataAgent.trackSelfEvent("icon", "p.png", "click", null, "com.y", "pub1", "u");
        assertNull(trackError("", null)); // closed "game": no check, no report
        assertEquals(3, count("EventReporter report"));
    }

    @Test
    public void adjustRelayThroughTokenMap() {
        // No token map is set yet, so the relay only logs that.
        DataAgent.trackAdEvent("banner", "show", null, null, "x", null);
        assertEquals(1, count("tokens assets map no set"));
        AnalysisManager.adjustEnabled = true;
        // The key is built from the event as 0_banner_x_show, and the token fires even while the
        // ad module is closed.
        TokenConfig.tokenMap = new HashMap<>(Collections.singletonMap("0_banner_x_show", "tok"));
        AppContext.settings.putBoolean("adModuleClosed", true);
        DataAgent.trackAdEvent("banner", "show", null, null, "x", null);
        assertEquals(1, count("AdjustTracker trackToken => tok")); // fires while "ad" is closed
        // The click event builds 0_banner_x_click, which is not in the map, so only the miss is
        // logged.
        DataAgent.trackSelfEvent("banner", null, "click", null, null, null, "x");
        assertEquals(1, count("token not find with event_key==>0_banner_x_click"));
    }

    // Job 5: lifecycle passthrough.
    @Test
    public void lifecyclePassesThrough() {
        DataAgent.initData(ctx);
        DataAgent.onCreate(ctx);
        // The repeated onCreate is not passed on again, so its count stays 1.
        DataAgent.onCreate(ctx);
        DataAgent.onResume(ctx);
        DataAgent.onPause(ctx);
        DataAgent.onExit(ctx);
        assertEquals(1, count("AnalysisManager onCreate"));
        assertEquals(1, count("AnalysisManager onResume"));
        assertEquals(1, count("AnalysisManager onPause"));
        List<String> l = lines();
        // The last exit line and the last release line are found; release has to come after exit.
        int exit = -1, released = -1;
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).contains("AnalysisManager onExit")) exit = i;
            if (l.get(i).contains("StatisticsManager released")) released = i;
        }
        assertTrue(exit >= 0 && released > exit);
    }

    // Job 6: the purchase check never succeeds.
    @Test
    public void verifyPurchaseIsNeverVerified() {
        final List<Integer> codes = new ArrayList<>();
        // Neither a real nor a null purchase yields code 0. A null callback does not throw and
        // adds nothing.
        DataAgent.verifyPurchase(new PurchaseInfo(), (code, msg) -> codes.add(code));
        DataAgent.verifyPurchase(null, (code, msg) -> codes.add(code));
        DataAgent.verifyPurchase(null, null);
        assertEquals(2, codes.size());
        assertNotEquals(0, (int) codes.get(0));
        assertNotEquals(0, (int) codes.get(1));
    }

    // Job 7: the parents' mail page, its links and back navigation.
    @Test
    public void webViewDemoNavigates() throws Exception {
        // A size of 0.5 scales the window to half the display in each dimension, truncated to int;
        // for example, a 480 px wide display gives 240.
        Intent intent = new Intent(ctx, WebViewDemo.class).putExtra("size", 0.5d);
        ActivityController<WebViewDemo> c = Robolectric.buildActivity(WebViewDemo.class, intent).setup();
        WebViewDemo a = c.get();
        Display d = a.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = a.getWindow().getAttributes();
        assertEquals((int) (d.getWidth() * 0.5), lp.width);
        assertEquals((int) (d.getHeight() * 0.5), lp.height);

        WebView web = a.findViewById(com.kg.parentsmail.R.id.webview);
        String mail = "file:///android_asset/forparentmail.html";
        assertEquals(mail, shadowOf(web).getLastLoadedUrl());
        // The page's JavaScript bridge is registered under the name forparentmail.
        Object js = shadowOf(web).getJavascriptInterface("forparentmail");

        call(js, "privacyClickOnAndroid");
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        // Back on a sub page returns to the mail page instead of closing the activity.
        a.onBackPressed();
        assertEquals(mail, shadowOf(web).getLastLoadedUrl());

        call(js, "termsClickOnAndroid");
        assertEquals("file:///android_asset/terms.html", shadowOf(web).getLastLoadedUrl());
        a.backClick(null);
        assertEquals(mail, shadowOf(web).getLastLoadedUrl());
        assertFalse(a.isFinishing());
        // On the mail page itself, back finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        c.destroy();
        assertNull(WebViewDemo._activity); // the closed page is not kept
    }

    private static void call(Object js, String method) throws Exception {
        // getMethod finds only public methods. Idling the main looper afterwards runs whatever the
        // call queued there before the test checks the url.
        java.lang.reflect.Method m = js.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(js);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Validation rules and error paths of trackEvent.
    @Test
    public void trackEventValidationRules() {
        // An empty token with null infos fails, while a non-empty unknown key with null infos is
        // reported.
        assertEquals("Error! The token can't be empty.", trackError("", null));
        ConcurrentHashMap<String, String> big = new ConcurrentHashMap<>();
        // Eleven entries exceed the limit of 10.
        for (int i = 0; i < 11; i++) big.put("k" + i, "v");
        assertEquals("Error! The infos.size can't be greater than 10.", trackError("any", big));
        assertNull(trackError("any", null));

        // Known keys require their params: a missing, empty or non-numeric value each gives its
        // own message, and digits alone pass.
        assertEquals("Error! The user_level missing params.", trackError("user_level", null));
        assertEquals("Error! The user_level missing params.", trackError("user_level", map("_x", "1")));
        assertEquals("Error! The user_level has params is empty.", trackError("user_level", map("_user_level", "")));
        assertEquals("Error! The user_level has params is format error.", trackError("user_level", map("_user_level", "12a")));
        assertNull(trackError("user_level", map("_user_level", "12")));

        assertEquals("Error! The level_info missing params.", trackError("level_info", map("_level", "1")));
        assertEquals("Error! The level_info has params is empty.", trackError("level_info", map("_level", "", "_state", "1")));
        assertEquals("Error! The level_info has params is format error.", trackError("level_info", map("_level", "1", "_state", "x")));

        // The array alternates keys and values, so index 5 holds _price's value and index 9 holds
        // _state's.
        String[] pay = {"_product_id", "p", "_transaction_id", "t", "_price", "0.99", "_currency", "USD", "_state", "1"};
        assertNull(trackError("pay_info", map(pay)));
        assertEquals("Error! The pay_info missing params.", trackError("pay_info", map("_product_id", "p")));
        pay[5] = "";
        assertEquals("Error! The pay_info has params is empty.", trackError("pay_info", map(pay)));
        pay[5] = "abc";
        assertEquals("Error! The pay_info has params is format error.", trackError("pay_info", map(pay)));
        pay[5] = "1";
        // With a valid price again, _state 4 is rejected for pay_info.
        pay[9] = "4";
        assertEquals("Error! The _state of pay_info is error. \n_state: 4", trackError("pay_info", map(pay)));
        // Only the three passing calls reported: any, user_level 12 and the full pay_info.
        assertEquals(3, count("EventReporter report"));
    }

    // Field mapping of trackAdEvent.
    @Test
    public void trackAdEventFieldMapping() {
        // Unknown type and event map to 0, the strings "NULL" and "null" as adid and page map to
        // 0, a null platform becomes empty, and an empty layer becomes 0.
        DataAgent.trackAdEvent("nope", "nope", "NULL", "null", null, "");
        assertEquals(1, count("ad_info {_adid=0, _adtype=0, _etype=0, _layer=0, _page=0, _platform=}"));
        DataAgent.trackAdEvent("interstitial_video", "click_in", "com.z", "5", "fb", "null");
        assertEquals(1, count("ad_info {_adid=com.z, _adtype=100, _etype=101, _layer=0, _page=5, _platform=fb}"));
        // Empty adid and page strings also become 0.
        DataAgent.trackAdEvent("video", "failed", "", "", "unity", "3");
        assertEquals(1, count("ad_info {_adid=0, _adtype=5, _etype=8, _layer=3, _page=0, _platform=unity}"));
    }
}

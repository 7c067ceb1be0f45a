/*
 * Robolectric tests calling TaskAgent's static entry points as the app calls them: loading shipped
 * tasks, asking whether a task fits a placement, building banner, native, interstitial and list
 * views, reporting a window event, applying coin and rewards settings, and resetting on resume and
 * destroy. The task code keeps its state in statics (logger flag, data center lists, TaskSettings
 * fields, TaskConfig rewards and list head, the shown rewards task), so setUp clears each of them
 * and every test starts from the same empty state whatever the order. Helpers flatten a view tree,
 * find a TextView by exact text and collect row tags from a dialog; a local HTTP server supplies a
 * real PNG.
 */
package ad.adapter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kg.utils.task.TaskAgent;
import com.kg.utils.task.TaskType;
import com.kg.utils.task.TaskViewListener;
import com.kg.utils.task.TaskWindowEventType;
import com.kg.utils.task.view.TaskShowMsg;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The jobs of the task system, each run through TaskAgent as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    /**
     * Counts show and close callbacks so tests can assert exact numbers, such as one show per
     * attached view.
     */
    static class Counter implements TaskViewListener {
        int shows, closes;
        public void onShow() { shows++; }
        public void onClose() { closes++; }
    }

    Activity activity;

    @Before
    public void setUp() {
        AppContext.application = RuntimeEnvironment.getApplication();
        TaskLogger.loaded = false;
        // Empties the stored and today's task lists, so hasNativeTaskData is false until initData
        // runs, as the first check of hasDataTellsWhetherATaskFits needs.
        TaskDataCenter.getInstance().updateTasks(new ArrayList<Task>(), true);
        TaskDataCenter.getInstance().setTodayTasks(new ArrayList<Task>());
        TaskSettings.bannerDisabled = false;
        // Coin and rewards settings reset to empty so banner texts in one test do not carry
        // another test's values.
        TaskSettings.coinUnit = null;
        TaskSettings.coinCurrency = 0;
        TaskSettings.offerShowCoins = true;
        TaskSettings.rewardsIcon = null;
        TaskSettings.rewardsCount = 0;
        TaskSettings.remindDialogOpen = false;
        TaskConfig.get().setRewards(null, null, null, 0, 0);
        TaskConfig.get().setListHead(null, null, null);
        TaskShowMsg.showRewardsTask = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = activity;
    }

    static List<View> views(View root) {
        // Returns the root first and then all descendants in depth-first pre-order.
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    static View withText(View root, String text) {
        for (View v : views(root)) {
            // Needs an exact match of the full text and returns the first such view in pre-order;
            // callers click the result directly, so a missing label fails with a
            // NullPointerException.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        }
        return null;
    }

    static View content(Dialog dialog) {
        // Going through the decor view lets the searches cover the whole dialog window, not only
        // its content view.
        return dialog.getWindow().getDecorView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initDataLoadsTheShippedTasks() {
        // Three tasks are shipped; after the first load all three are stored and all three are
        // offered today.
        TaskAgent.initData(activity);
        assertTrue(TaskLogger.isLoaded());
        assertEquals(3, TaskDataCenter.getInstance().getAllTasks().size());
        assertEquals(3, TaskDataCenter.getInstance().getTodayTasks().size());
        TaskAgent.initData(activity); // same day: the pool path
        assertEquals(3, TaskDataCenter.getInstance().getTodayTasks().size());
    }

    @Test
    public void initDataAddsNewShippedTasksToStoredOnesAndKeepsInstalledAppsOut() throws Exception {
        Task read = TaskRulesTest.task("stored_read", "");
        Task game = TaskRulesTest.task("app_game", "version:2, taskContent:{taskType:'app', targetId:'com.example.game'}");
        Task news = TaskRulesTest.task("web_news", "version:1, taskSaveTime:10, taskState:1");
        TaskDataCenter.getInstance().updateTasks(List.of(read, game, news), true);
        // Installing the game's package keeps app_game among all tasks but leaves it out of
        // today's list.
        shadowOf(activity.getPackageManager()).installPackage(TaskRulesTest.pkg("com.example.game"));
        TaskAgent.initData(activity);
        List<Task> all = TaskDataCenter.getInstance().getAllTasks();
        // The stored tasks lead in merged order, and the newly shipped follow_facebook is placed
        // after app_game and before web_news.
        assertEquals(List.of("app_game", "follow_facebook", "web_news", "stored_read"), TaskRulesTest.ids(all));
        assertSame(game, all.get(0)); // the higher stored version
        assertSame(news, all.get(2)); // the stored state of an equal version saved later
        // Today's list is every merged task except the installed app's, and a second load on the
        // same day gives the same list.
        List<String> offered = List.of("follow_facebook", "web_news", "stored_read");
        assertEquals(offered, TaskRulesTest.ids(TaskDataCenter.getInstance().getTodayTasks()));
        TaskAgent.initData(activity); // same day: the pool path
        assertEquals(offered, TaskRulesTest.ids(TaskDataCenter.getInstance().getTodayTasks()));
    }

    @Test
    public void hasDataTellsWhetherATaskFits() {
        assertFalse(TaskAgent.hasNativeTaskData());
        TaskAgent.initData(activity);
        assertTrue(TaskAgent.hasBannerTaskData());
        assertTrue(TaskAgent.hasNativeTaskData());
        assertTrue(TaskAgent.hasInterstitialTaskData());
        // The task type is passed as its enum ordinal with a location; APP fits "sdk_inter",
        // FOLLOW fits "popwindow" but not "sdk_banner", and no SHOP task fits anywhere.
        assertTrue(TaskAgent.hasData(TaskType.APP.ordinal(), true, "sdk_inter"));
        assertFalse(TaskAgent.hasData(TaskType.FOLLOW.ordinal(), false, "sdk_banner"));
        assertTrue(TaskAgent.hasData(TaskType.FOLLOW.ordinal(), false, "popwindow"));
        assertFalse(TaskAgent.hasData(TaskType.SHOP.ordinal(), false, "popwindow"));
        // Disabling the banner makes hasBannerTaskData false even though tasks are loaded.
        TaskSettings.bannerDisabled = true;
        assertFalse(TaskAgent.hasBannerTaskData());
    }

    @Test
    public void bannerAndNativeViewsShowAndClose() {
        TaskAgent.initData(activity);
        Counter counter = new Counter();
        View banner = TaskAgent.getTaskBannerView(1, counter);
        View nativeView = TaskAgent.getTaskNativeView(counter);
        FrameLayout container = new FrameLayout(activity);
        // The views are attached to the activity's window first; the show callbacks run only after
        // idling, giving one show per view.
        activity.setContentView(container);
        container.addView(banner);
        container.addView(nativeView);
        idle();
        assertEquals(2, counter.shows);
        assertNotNull(withText(nativeView, "Earn your Reward!"));
        assertNotNull(withText(banner, "Start"));
        // The "×" control closes the banner: one close is counted and the banner is detached from
        // its parent.
        withText(banner, "×").performClick();
        assertEquals(1, counter.closes);
        assertNull(banner.getParent());
    }

    @Test
    public void interstitialDialogAndListShowOnTheActivity() {
        TaskAgent.initData(activity);
        Counter counter = new Counter();
        TaskAgent.showTaskInterstitialView("sdk_inter", counter);
        Dialog inter = ShadowDialog.getLatestDialog();
        // The dialog is caught right after the call, but its show callback is only counted after
        // idling; dismiss plus idle likewise gives the close.
        idle();
        assertTrue(inter.isShowing());
        assertEquals(1, counter.shows);
        inter.dismiss();
        idle();
        assertEquals(1, counter.closes);

        // Passing a task id puts that task's row first, with the rest in stored order; without an
        // id the rows keep the stored order.
        TaskAgent.showTaskByDialog(activity, 0, "popwindow", "web_news");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("web_news", "app_game", "follow_facebook"), rowIds(dialog));
        TaskAgent.showTaskByDialog(activity, 0, "popwindow");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("app_game", "follow_facebook", "web_news"), rowIds(ShadowDialog.getLatestDialog()));

        // The list head texts set here appear in the list dialog, and an APP-type list holds only
        // the app task.
        TaskAgent.setTaskListHead("Puzzle Pets", "+20 gems", null);
        TaskAgent.showTaskList(activity, TaskType.APP.ordinal(), "list");
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list.isShowing());
        assertNotNull(withText(content(list), "Puzzle Pets"));
        assertNotNull(withText(content(list), "+20 gems"));
        assertEquals(List.of("app_game"), rowIds(list));
    }

    static List<Object> rowIds(Dialog dialog) {
        List<Object> ids = new ArrayList<>();
        for (View v : views(content(dialog))) {
            // Collects every tagged view in pre-order, so the expected row lists hold only while
            // task rows are the only tagged views in the dialog.
            if (v.getTag() != null) ids.add(v.getTag());
        }
        return ids;
    }

    @Test
    public void windowEventIsReportedOnce() {
        // Logs are cleared first so only reports from this one call are counted, and exactly one
        // must match.
        ShadowLog.clear();
        TaskAgent.statisticalWindowEvent(TaskWindowEventType.PRE_SHOW_WINDOW);
        int reports = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdLogger")) {
            if (item.msg.startsWith("EventReporter report => task_info") && item.msg.contains("_task_event=Pre_ShowWindow")) reports++;
        }
        assertEquals(1, reports);
    }

    @Test
    public void settingsShowInTheViews() throws Exception {
        TaskAgent.initData(activity);
        // The banner text is built from these settings; with unit "gems", count 50, currency 0.5
        // and rewards "Gold", 100, 0.99 it reads "Earn rewards +50 gems ($0.5) · 100 Gold =
        // $0.99".
        TaskAgent.setCoinUnit("gems");
        TaskAgent.setRewardsCount(50);
        TaskAgent.setCoinCurrency(0.5f);
        TaskAgent.setRewards("Gold", "10", null, 100, 0.99f);
        String icon = "http://127.0.0.1/icon.png";
        // An empty file at the icon's cache path makes the icon count as already downloaded, so no
        // network is needed and the banner holds an image tagged with the URL.
        ImageDownloader.getInstance().getImageCache().fileOf(icon).createNewFile();
        TaskAgent.setRewardsIcon(icon);
        View banner = TaskAgent.getTaskBannerView(2, null);
        assertNotNull(withText(banner, "Earn rewards +50 gems ($0.5) · 100 Gold = $0.99"));
        assertNotNull(banner.findViewWithTag(icon));

        // After this call the native view shows only "Earn rewards", without the coin part.
        TaskAgent.setOfferNotShowCoins();
        assertNotNull(withText(TaskAgent.getTaskNativeView(null), "Earn rewards"));

        // With the remind dialog turned on, clicking Start opens a dialog whose "Got it!" button
        // dismisses it.
        TaskAgent.isOpenRemindDialog(true);
        withText(TaskAgent.getTaskBannerView(1, null), "Start").performClick();
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        withText(content(remind), "Got it!").performClick();
        assertFalse(remind.isShowing());
    }

    /** A server on 127.0.0.1 that answers every path with a 3x2 PNG. */
    static HttpServer pngServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3x2 bitmap compressed once to PNG; its width of 3 later shows the image came from this
        // server.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which callers read back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Every path gets status 200, the exact body length, then the PNG bytes.
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        return server;
    }

    @Test
    public void rewardsIconDownloadedAfterTheViewOpenedShows() throws Exception {
        HttpServer server = pngServer();
        try {
            String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            // The icon is set before the banner exists and is not cached, so the image is empty at
            // first and must be filled when the download ends.
            TaskAgent.setRewardsIcon(icon);
            ImageView image = TaskAgent.getTaskBannerView(1, null).findViewWithTag(icon);
            // Polls up to 400 times, 25 ms apart (about 10 s), idling the main looper each round
            // so the downloaded bitmap can be set.
            for (int i = 0; i < 400 && image.getDrawable() == null; i++) {
                Thread.sleep(25);
                idle();
            }
            assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        } finally {
            // Stopping in finally releases the port even when an assertion fails; 0 means no wait
            // for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void resumeAndDestroyResetTheState() {
        TaskAgent.initData(activity);
        // Clicking Start on the banner, whose task is app_game, records it as the shown rewards
        // task, starts request polling and opens the store page for the game's package.
        withText(TaskAgent.getTaskBannerView(1, null), "Start").performClick();
        assertEquals("app_game", TaskShowMsg.showRewardsTask.getId());
        assertTrue(TaskRequestManager.get().polling);
        assertEquals("market://details?id=com.example.game",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // Resuming the app clears the shown task and the current task and stops polling.
        TaskAgent.selfOnResume(activity);
        assertNull(TaskShowMsg.showRewardsTask);
        assertNull(TaskStateManager.get().currentTask);
        assertFalse(TaskRequestManager.get().polling);

        // onDestroy clears the location listener set here.
        TaskLocationManager.get().setListener(new TaskListener() { });
        TaskAgent.onDestroy(activity);
        assertNull(TaskLocationManager.get().listener);
    }
}

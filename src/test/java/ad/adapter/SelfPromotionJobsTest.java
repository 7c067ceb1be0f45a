/*
 * Robolectric tests that drive the self-promotion banner, interstitial, native ad, icon, exit
 * dialog and ad-type config the way a host app would, against a real built Activity. Results are
 * checked in three places: messages logged under the "AdLogger" tag, the text and type of the
 * views produced, and the next activity intent the shadow application recorded. Before each test
 * the static context, settings bundle and activity holder are filled again, so settings put by one
 * test do not reach the next. Helpers run queued main-looper work, flatten a view tree's texts,
 * and find the first NativeAdView in a window.
 */
package ad.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kg.utils.adboost.AdError;
import com.kg.utils.adboost.BannerAdView;
import com.kg.utils.adboost.IconManager;
import com.kg.utils.adboost.NativeAdView;
import com.kg.utils.ads.model.AdData;
import com.kg.utils.task.TaskAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelfPromotionJobsTest {

    Activity activity;

    @Before
    public void setUp() {
        AppContext.context = RuntimeEnvironment.getApplication();
        // A fresh Bundle each time, because tests put adType keys such as "adType_native" = "2"
        // that would otherwise change the type another test reads.
        AppContext.settings = new Bundle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = activity;
    }

    static void idle() {
        // Runs every task queued on the main looper up to now; tests call it after each loadAd
        // before asserting readiness or logged events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String logs() {
        StringBuilder b = new StringBuilder();
        // Reads the log again on each call and joins every "AdLogger" message with a newline, so
        // it includes everything logged so far in the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdLogger")) b.append(item.msg).append('\n');
        return b.toString();
    }

    static void assertLogged(String event, String type) {
        // Looks for the prefix "AdEventDispatcher.<event> [fineadboost/<type>", e.g.
        // assertLogged("click", "banner") needs "AdEventDispatcher.click [fineadboost/banner"; on
        // failure the message carries the whole log.
        assertTrue(event + " " + type + " in\n" + logs(), logs().contains("AdEventDispatcher." + event + " [fineadboost/" + type));
    }

    static String text(View v) {
        // Each TextView adds its text plus "|", so a card with texts "Title" and "Open" gives
        // "Title|Open|" and contains("Open|") matches a text that ends in "Open".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // Walks children depth-first in child order; views that are neither TextView nor ViewGroup
        // add nothing.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static void assertOpened(String url) {
        // Pops the oldest intent the shadow application recorded; it is null when nothing was
        // started, which the next assert reports.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(url, started.getDataString());
    }

    @Test
    public void bannerLoadsShowsTheShippedAdAndReportsItsClick() {
        FineAdBoostBanner banner = FineAdBoostBanner.getInstance();
        banner.loadAd(new AdData("fineadboost", "banner"));
        idle();
        assertTrue(banner.isReady());
        assertLogged("fetched", "banner");
        View view = banner.getView();
        assertTrue(view instanceof BannerAdView);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(text(view).contains("More Apps|"));
        // Taking the view uses up the loaded ad, so readiness is false again until the next load.
        assertFalse(banner.isReady());
        view.performClick();
        assertLogged("click", "banner");
        assertOpened("market://details?id=com.kg.parentsmail");
        // in the caller's LinearLayout it lays out, loads again and lays out again
        LinearLayout row = new LinearLayout(activity);
        row.addView(view);
        // measure(0, 0) passes UNSPECIFIED specs of size 0, letting the row and banner pick their
        // own size.
        row.measure(0, 0);
        banner.loadAd(new AdData("fineadboost", "banner"));
        idle();
        row.measure(0, 0);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        // After the second load the banner, still in the row, must have been laid out with a
        // non-zero height.
        assertTrue(view.getHeight() > 0);
    }

    @Test
    public void interstitialLoadsShowsFromItsThreadAndReportsClickAndClose() throws Exception {
        FineAdBoostInterstitial ad = FineAdBoostInterstitial.getInstance();
        ad.loadAd(new AdData("fineadboost", "interstitial"));
        idle();
        assertTrue(ad.isReady());
        assertTrue(ad.isReadyFor("home"));
        ad.show("home");
        // The dialog may appear from another thread, so this polls up to 200 times, 10 ms apart
        // (about 2 s), idling the main looper each round until a dialog exists.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertLogged("show", "interstitial");
        NativeAdView card = findCard(dialog.getWindow().getDecorView());
        assertTrue(text(card).contains("Open|"));
        card.performClick();
        assertLogged("click", "interstitial");
        // Back closes the dialog; idling afterwards lets the close be handled before the checks
        // that follow.
        dialog.onBackPressed();
        idle();
        assertFalse(dialog.isShowing());
        assertLogged("close", "interstitial");
        // After one show and close the interstitial is no longer ready, so each show needs a fresh
        // load.
        assertFalse(ad.isReady());
    }

    static NativeAdView findCard(View v) {
        // Depth-first search that returns the first NativeAdView found in child order, or null
        // when the tree has none.
        if (v instanceof NativeAdView) return (NativeAdView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NativeAdView c = findCard(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    @Test
    public void nativeFillsTheContainerAndFallsBackToTaskViews() {
        FineAdBoostNative ad = FineAdBoostNative.getInstance();
        ad.container = new FrameLayout(activity);
        ad.loadAd(new AdData("fineadboost", "native"));
        idle();
        assertTrue(ad.isReady());
        ad.show("main");
        // show puts the ad view into the caller-supplied container as its first child.
        View view = ad.container.getChildAt(0);
        assertTrue(view instanceof NativeAdView);
        assertTrue(text(view).contains("More Apps|"));
        assertFalse(ad.isReady());
        assertLogged("show", "native");
        view.performClick();
        assertLogged("click", "native");

        // ad type 2: the task view comes first
        AppContext.settings.putString("adType_native", "2");
        // Loading the shipped tasks is what makes task data available, so show now places a
        // non-NativeAdView as the container's only child.
        TaskAgent.initData(activity);
        assertTrue(TaskAgent.hasNativeTaskData());
        ad.show("main");
        assertEquals(1, ad.container.getChildCount());
        assertFalse(ad.container.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void iconClickReachesTheHostCallback() {
        // A one-element array lets the anonymous callback change the count from inside, since
        // locals it captures must be effectively final.
        final int[] clicks = {0};
        IconManager icons = new IconManager(new IconClickCallback() {
            @Override
            public void onIconClick() {
                clicks[0]++;
            }
        });
        View icon = icons.getIconView(activity);
        icon.performClick();
        assertEquals(1, clicks[0]);
        assertOpened("market://details?id=com.kg.parentsmail");
        // With the listener cleared a second click does not reach the callback, so the count stays
        // at 1.
        icons.adListener = null;
        icon.performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void exitDialogReportsToTheExitCallback() {
        final List<String> events = new ArrayList<String>();
        AdCallbackHolder holder = new AdCallbackHolder(new ExitCallback() {
            @Override
            public void onExit() {
                events.add("exit");
            }

            @Override
            public void onNo() {
                events.add("no");
            }

            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdError(String msg) {
                events.add("error " + msg);
            }
        });
        // showExitAd is what adds "loaded"; pressing the positive button then adds "exit".
        holder.showExitAd(activity);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(findCard(dialog.getWindow().getDecorView())).contains("More Apps|"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AdListenerAdapter adapter = new AdListenerAdapter(holder);
        // These calls go through the adapter to the same holder: onNo adds "no", an error with a
        // null AdError adds nothing, and an error with message "broken" adds "error broken".
        adapter.onNo(null);
        adapter.onAdError(null, null);
        adapter.onAdError(null, new AdError("broken"));
        holder.callback = null;
        // With the holder's callback cleared, onExit reaches nothing, so the final list has no
        // second "exit".
        adapter.onExit(null);
        assertEquals("[loaded, exit, no, error broken]", events.toString());
    }

    @Test
    public void adTypeConfigReadsTypeAndSubtypePerPage() {
        AdTypeConfig config = AdTypeConfig.getInstance();
        // No key in the settings gives -1 for both type and subtype.
        assertEquals(-1, config.fetchAdType("banner", null));
        assertEquals(-1, config.fetchSubType("banner", "home"));
        AppContext.settings.putString("adType_banner", "2");
        // The padded " 3 " is still read as 3, and the page key "adType_banner_home" wins over
        // "adType_banner" for page "home".
        AppContext.settings.putString("adType_banner_home", " 3 ");
        AppContext.settings.putString("adSubType_native", "1");
        AppContext.settings.putString("adType_native", "x");
        assertEquals(2, config.fetchAdType("banner", null));
        // Page "other" has no key of its own, so it falls back to the type-wide value 2.
        assertEquals(2, config.fetchAdType("banner", "other"));
        assertEquals(3, config.fetchAdType("banner", "home"));
        assertEquals(1, config.fetchSubType("native", "home"));
        // The unparsable "x" reads as -1, while the subtype for native comes from
        // "adSubType_native" even when the page is "home".
        assertEquals(-1, config.fetchAdType("native", null));
    }
}

/*
 * Robolectric tests that run each ad adapter through load, readiness, show or view and close, then
 * check the adapter's flags and the AdEventDispatcher lines written under the AdLogger tag. setUp
 * wires the shared AppContext, activity holders and network keys before each test. tearDown drains
 * the main looper so queued callbacks finish before the listener, the image-host property and the
 * server are cleared. Network callbacks are posted to the main looper, so idle must run between a
 * load or show and the checks on it.
 */
package ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.kg.utils.R;
import com.kg.utils.ads.model.AdBase;
import com.kg.utils.ads.model.AdData;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.sun.net.httpserver.HttpServer;
import com.tapjoy.Tapjoy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad adapter jobs driven as the app drives them (getInstance, load, isReady, show / getView)
 * through the SDK stand-ins, checked by the adapters' state and the events AdEventDispatcher logs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterJobsTest {

    private Activity activity;
    private HttpServer server;

    @Before
    public void setUp() {
        // Clearing the log keeps events from earlier tests out of count and logged.
        ShadowLog.clear();
        // Both static holders get the same Robolectric application.
        AppContext.application = RuntimeEnvironment.getApplication();
        AppContext.context = AppContext.application;
        // setup() drives the activity through creation up to resume, so it can host dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = activity;
        LaunchTarget.activity = activity;
        LaunchTarget.target = activity;
        // Config entries under the keys the network initializers are expected to read.
        Bundle config = new Bundle();
        config.putString("applovin.sdk.key", "alKey");
        config.putString("batmobiAppKey", "bmKey");
        config.putString("innerActiveAppID", "iaApp");
        config.putString("mobvistaAppId", "mvApp");
        config.putString("mobvistaAppKey", "mvKey");
        AppContext.config = config;
        AppContext.settings = new Bundle();
        // adcolonyZoneId is a comma-separated list; the video test uses zone z1 and the native
        // tests zone z2, both with app id acApp.
        AppContext.settings.putString("adcolonyAppId", "acApp");
        AppContext.settings.putString("adcolonyZoneId", "z1,z2");
    }

    @After
    public void tearDown() {
        // Runs callbacks still queued on the main looper before the shared listener is cleared, so
        // none of them fires into the next test.
        idle();
        AdEventDispatcher.appListener = null;
        System.clearProperty("stubs.adHost");
        // Only nativesFillTheHostContainer starts a server.
        if (server != null) server.stop(0);
    }

    private static void idle() {
        // Runs the tasks due now on the main looper; delayed tasks stay queued, which is why the
        // retry test uses idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AdData ad(String name, String type, String adId) {
        AdData d = new AdData(name, type);
        d.adId = adId;
        return d;
    }

    /** Number of AdEventDispatcher events of this action for this network (and page, if given). */
    private static int count(String action, String name, String page) {
        // Matches messages such as "AdEventDispatcher.show [admob/…/page0]": the prefix fixes the
        // action and network name, and a given page must also appear as "/page0]".
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdLogger")) {
            if (item.msg.startsWith("AdEventDispatcher." + action + " [" + name + "/")
                    && (page == null || item.msg.contains("/" + page + "]"))) {
                n++;
            }
        }
        return n;
    }

    private static boolean logged(String text) {
        // A plain substring match anywhere in an AdLogger message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdLogger")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    private static String texts(View v) {
        // Concatenates the text of every TextView under v, depth-first; other leaf views add
        // nothing, so an empty result means no text was set.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void sdkStartStartsEveryNetwork() {
        // Reset first so the assertion proves that this call sets the flag.
        AdTestSettings.adColonyConfigured = false;
        AdColonyInitializer.initialize();
        assertTrue(AdTestSettings.adColonyConfigured);
        ApplovinInitializer.init(activity);
        assertTrue(logged("AppLovinSDK.initAd [applovin/null/null] init ad"));
        BatmobiSdkInitializer.init();
        assertTrue(logged("batmobi start init"));
        InneractiveSdkInitializer.initialize();
        assertTrue(InneractiveAdManager.wasInitialized());
        // Cleared first so this call counts as the first initialization; exactly one ironsource
        // init event is expected.
        IronSourceState.initialized = false;
        IronSourceSdk.initialize("isKey");
        assertEquals(1, count("init", "ironsource", null));
        MobvistaSdkInitializer.init();
        assertTrue(MobVistaSDKFactory.getMobVistaSDK().isInitialized());
        // Set on the singleton before initAd, which is expected to connect with them.
        TapjoyVideoAdapter.getInstance().appKey = "tjKey";
        TapjoyVideoAdapter.getInstance().placementName = "video";
        TapjoyAdInitializer.initAd();
        // The Tapjoy connection completes through posted work, so the looper is drained before the
        // check.
        idle();
        assertTrue(Tapjoy.isConnected());
        VungleInfoReporter.reportVersion();
        assertTrue(logged("sdk version VungleDroid/5.3.2"));
        // No network start may have logged a failed event.
        assertFalse(logged("AdEventDispatcher.failed"));
    }

    @Test
    public void bannersLoadAndGiveAViewShowingTheAd() {
        // Batmobi init and the AppLovin native preload come before the banners that rely on them.
        BatmobiSdkInitializer.init();
        ApplovinNativeManager.getInstance().loadAds();
        BaseBannerAdapter[] banners = {AdMobBannerAdapter.getInstance(), AppnextBannerAdapter.getInstance(),
                BatmobiBannerAd.getInstance(), AppLovinNativeAdapter.getInstance()};
        AdData[] data = {ad("admob", "banner", "unitB"), ad("annative", "banner", "anPl"),
                ad("batmobi", "banner", "bm_12_34"), ad("alnative", "banner", "al")};
        // Loads are only queued here; the single idle below delivers them all.
        for (int i = 0; i < banners.length; i++) banners[i].loadAd(data[i]);
        idle();
        for (int i = 0; i < banners.length; i++) {
            assertTrue(data[i].name, banners[i].isReady());
            assertEquals(data[i].name, 1, count("fetched", data[i].name, null));
            // A banner view with no text under it would mean the ad was not bound.
            assertFalse(data[i].name, texts(banners[i].getView()).isEmpty());
        }
        // Appnext serves its batch of five in turn, is then used up, and a new batch starts afresh.
        AppnextBannerAdapter appnext = AppnextBannerAdapter.getInstance();
        // One view was already taken in the loop above, so four more use up the batch of five.
        for (int i = 0; i < 4; i++) appnext.getView();
        assertFalse(appnext.isReady());
        // A null AdData reloads with the earlier request, as the retry test checks for AdMob.
        appnext.loadAd(null);
        idle();
        assertTrue(appnext.isReady());
        // Two views in a row come from different ads of the new batch.
        assertNotEquals(texts(appnext.getView()), texts(appnext.getView()));
        appnext.getView().performClick();
        // The click is counted under the data name annative, not under the adapter's class name.
        assertEquals(1, count("click", "annative", null));
    }

    @Test
    public void interstitialsLoadShowAndClose() {
        BatmobiSdkInitializer.init();
        MobvistaSdkInitializer.init();
        IronSourceSdk.initialize("isKey");
        // Vungle takes its placement list from the shared store and its app id from the test
        // settings; the ad id vApp_P1 joins the two.
        AppContext.store.put("vunglePlacements", Arrays.asList("P1"));
        AdTestSettings.vungleAppId = "vApp";
        BaseInterstitialAdapter[] ads = {AdMobInterstitialAdapter.getInstance(), BatmobiInterstitialAdapter.getInstance(),
                IronSourceInterstitialAd.getInstance(), MobvistaInterstitialVideoAdapter.getInstance(),
                VungleInterstitialAdapter.getInstance(), AdManager.getInstance()};
        AdData[] data = {ad("admob", "interstitial", "unitI"), ad("batmobi", "interstitial", "bm_1_2"),
                ad("ironsource", "interstitial", "is"), ad("mobvista", "interstitial", "mv_a_unitI"),
                ad("nvungle", "interstitial", "vApp_P1"), ad("adxmi", "interstitial", "ax_b_pl1")};
        for (int i = 0; i < ads.length; i++) ads[i].loadAd(data[i]);
        idle();
        for (int i = 0; i < ads.length; i++) {
            String name = data[i].name;
            assertTrue(name, ads[i].isReady());
            // Each ad gets its own page, so count can tie that ad's show and close events to it.
            ads[i].show("page" + i);
            idle();
            assertEquals(name, 1, count("show", name, "page" + i));
            assertEquals(name, 1, count("close", name, "page" + i));
            // Show and close both arrive within one idle, and each ad is no longer ready after a
            // single show.
            assertFalse(name, ads[i].isReady());
        }
        // Batmobi asks its SDK once per load.
        assertEquals(1, count("fetched", "batmobi", null));
    }

    @Test
    public void rewardedVideosRewardACompletedView() {
        final List<String> heard = new ArrayList<String>();
        // A dynamic proxy implements AdAdapterListener and handles only onRewarded, recording the
        // page of the rewarded AdBase; every other method returns null.
        AdEventDispatcher.appListener = (AdAdapterListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdAdapterListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRewarded")) heard.add(((AdBase) args[0]).page);
                    return null;
                });
        MobvistaSdkInitializer.init();
        InneractiveSdkInitializer.initialize();
        IronSourceSdk.initialize("isKey");
        BaseVideoAdapter[] ads = {AdColonyVideoAdapter.getInstance(), ApplovinVideoAdAdapter.getInstance(),
                InneractiveVideoAd.getInstance(), IronSourceRewardedVideoAd.getInstance(),
                MobvistaRewardVideoAdapter.getInstance(), TapjoyVideoAdapter.getInstance(), UnityVideoAdapter.getInstance()};
        // Each id follows its adapter's format, e.g. acApp_z1 pairs the AdColony app and zone from
        // setUp, and tjKey||video pairs the Tapjoy key and placement.
        AdData[] data = {ad("adcolony", "video", "acApp_z1"), ad("applovin", "video", "default"),
                ad("inneractive", "video", "video_456"), ad("ironsource", "video", "isv"),
                ad("mobvista", "video", "mv_b_unitV"), ad("tapjoy", "video", "tjKey||video"), ad("unity", "video", "game1")};
        for (int i = 0; i < ads.length; i++) ads[i].loadAd(data[i]);
        idle();
        for (int i = 0; i < ads.length; i++) {
            String name = data[i].name;
            assertTrue(name, ads[i].isReady());
            ads[i].show("v" + i);
            idle();
            assertEquals(name, 1, count("rewarded", name, "v" + i));
            assertEquals(name, 1, count("close", name, "v" + i));
            // The page heard last must be this ad's, so the page is set on the AdBase before
            // onRewarded reaches the app listener.
            assertEquals(name, "v" + i, heard.get(heard.size() - 1));
        }
        // Exactly one reward per adapter, with none repeated.
        assertEquals(ads.length, heard.size());
    }

    @Test
    public void nativesFillTheHostContainer() throws Exception {
        // Local HTTP server from TaskJobsTest; its address goes into stubs.adHost so image urls
        // resolve to it.
        server = TaskJobsTest.pngServer();
        System.setProperty("stubs.adHost", "http://127.0.0.1:" + server.getAddress().getPort());
        BatmobiSdkInitializer.init();
        InneractiveSdkInitializer.initialize();
        AdColonyInitializer.initialize();
        // Style 1 picks the AppLovin layout in which only the call-to-action opens the ad, as
        // checked at the end of this test.
        AppContext.settings.putString("applovin_native_style", "1");
        BaseAd[] ads = {AdColonyNativeAdapter.getInstance(), AdxmiNativeAdapter.getInstance(),
                ApplovinNativeAdAdapter.getInstance(), BatmobiNativeAdapter.getInstance(), InneractiveNativeAd.getInstance()};
        AdData[] data = {ad("adcolony", "native", "acApp_z2"), ad("adxmi", "native", "ax_b_npl"),
                ad("applovin", "native", "al"), ad("batmobi", "native", "bm_5_6"), ad("inneractive", "native", "native_123")};
        FrameLayout[] hosts = new FrameLayout[ads.length];
        for (int i = 0; i < ads.length; i++) {
            hosts[i] = new FrameLayout(activity);
            // The host the adapter adds its native view to on show.
            ads[i].container = hosts[i];
            ads[i].loadAd(data[i]);
        }
        idle();
        for (int i = 0; i < ads.length; i++) {
            String name = data[i].name;
            assertTrue(name, ads[i].isReady());
            ads[i].show("n" + i);
            idle();
            assertFalse(name, texts(hosts[i]).isEmpty());
            // The show event is checked for every adapter except AdColony at index 0.
            if (i > 0) assertEquals(name, 1, count("show", name, "n" + i));
            // A second show must replace the view rather than stack another child in the host.
            ads[i].show("n" + i);
            assertEquals(name, 1, hosts[i].getChildCount());
            // Measured at exactly 600 px wide with an unspecified height (spec 0), then laid out,
            // to prove the ad view gets a non-zero size.
            hosts[i].measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
            hosts[i].layout(0, 0, 600, hosts[i].getMeasuredHeight());
            assertTrue(name, hosts[i].getChildAt(0).getWidth() > 0 && hosts[i].getChildAt(0).getHeight() > 0);
        }
        // kg_native_2 shows title, description and call to action; Batmobi serves the next ad
        for (int i = 1; i < 4; i++) {
            // Indexes 1 to 3 (adxmi, applovin, batmobi) use the kg_native layout ids.
            for (int id : new int[]{R.id.kg_nativeAdTitle, R.id.kg_nativeAdDesc, R.id.kg_nativeAdCallToAction}) {
                assertFalse(data[i].name, texts(hosts[i].findViewById(id)).isEmpty());
            }
        }
        String title = texts(hosts[3].findViewById(R.id.kg_nativeAdTitle));
        // Another show on Batmobi binds the next ad, so the title changes.
        ads[3].show("n3");
        assertNotEquals(title, texts(hosts[3].findViewById(R.id.kg_nativeAdTitle)));
        ImageView icon = hosts[3].findViewById(R.id.kg_nativeAdIcon);
        // The icon is fetched over HTTP off the main thread, so this polls up to 1000 times at 10
        // ms (about 10 s), draining the looper each time.
        for (int t = 0; t < 1000 && icon.getDrawable() == null; t++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(icon.getDrawable());
        // style 1: only the call to action of the AppLovin ad opens it
        hosts[2].findViewById(R.id.kg_nativeAdTitle).performClick();
        // Neither the title nor the root view may count as a click in style 1.
        hosts[2].getChildAt(0).performClick();
        assertEquals(0, count("click", "applovin", null));
        hosts[2].findViewById(R.id.kg_nativeAdCallToAction).performClick();
        assertEquals(1, count("click", "applovin", null));
    }

    @Test
    public void lifecycleIsForwarded() throws Exception {
        BatmobiSdkInitializer.init();
        AdColonyInitializer.initialize();
        AdColonyNativeAdapter colony = AdColonyNativeAdapter.getInstance();
        BatmobiInterstitialAdapter batmobi = BatmobiInterstitialAdapter.getInstance();
        colony.loadAd(ad("adcolony", "native", "acApp_z2"));
        batmobi.load(ad("batmobi", "interstitial", "bm_1_2"));
        idle();
        assertTrue(colony.isReady() && batmobi.isReady());
        // onDestroy drops the loaded ad, so neither adapter is ready afterwards.
        colony.onDestroy(activity);
        batmobi.onDestroy(activity);
        assertFalse(colony.isReady());
        assertFalse(batmobi.isReady());
        // Inneractive: destroy without a spot does not throw; a load after destroy serves again
        Constructor<InneractiveNativeAd> fresh = InneractiveNativeAd.class.getDeclaredConstructor();
        // The private constructor gives an instance that never loaded, so destroy runs with no
        // spot.
        fresh.setAccessible(true);
        fresh.newInstance().destroy(activity);
        InneractiveVideoAd video = InneractiveVideoAd.getInstance();
        video.loadAd(ad("inneractive", "video", "video_456"));
        idle();
        video.destroy(activity);
        // A second destroy in a row must also pass without error.
        video.destroy(activity);
        // After destroy, a fresh load must serve and reward again on page "again".
        video.loadAd(ad("inneractive", "video", "video_456"));
        idle();
        video.show("again");
        idle();
        assertEquals(1, count("rewarded", "inneractive", "again"));
        // Pause and resume forwarded to Vungle must not throw or log an AdColony failure.
        VungleInterstitialAdapter.getInstance().onPause(activity);
        VungleInterstitialAdapter.getInstance().onResume(activity);
        assertEquals(0, count("failed", "adcolony", null));
    }

    @Test
    public void baseRulesGuardGateResetAndRetry() {
        AdMobInterstitialAdapter admob = AdMobInterstitialAdapter.getInstance();
        // resetState clears flags and data that earlier tests left on the singleton.
        admob.resetState();
        AdData first = ad("admob", "interstitial", "unit1");
        admob.loadAd(first);
        // A load while one is in flight is ignored, so adData stays the first request.
        admob.loadAd(ad("admob", "interstitial", "unit2"));
        assertSame(first, admob.adData);
        idle();
        assertTrue(admob.isReady());
        assertFalse(admob.loading);
        // null reloads the previous AdData and sets loading at once; the second load event appears
        // after idle.
        admob.loadAd(null);
        assertSame(first, admob.adData);
        assertTrue(admob.loading);
        idle();
        assertEquals(2, count("load", "admob", null));
        // An empty ad id is rejected at once: loading stays false and no load event is added.
        admob.loadAd(ad("admob", "interstitial", ""));
        assertFalse(admob.loading);
        assertEquals(2, count("load", "admob", null));

        ApplovinVideoAdAdapter video = ApplovinVideoAdAdapter.getInstance();
        video.resetState();
        // For the AppLovin video an empty zone is accepted: adData is kept, loading ends and one
        // load is logged.
        AdData zone = ad("applovin", "video", "");
        video.loadAd(zone);
        idle();
        assertFalse(video.loading);
        assertSame(zone, video.adData);
        assertEquals(1, count("load", "applovin", null));
        // Ten minutes of looper time let the delayed retries run, adding three load events for a
        // total of four.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(4, count("load", "applovin", null));
    }
}

package ad.adapter;

import android.content.Context;

import com.kg.utils.data.analysis.PurchaseCallBack;

/**
 * Keeps the analytics switches (Umeng type, Facebook, GA) and the app's lifecycle state. None of
 * those analytics SDKs is part of the app, so each change is only stored and logged.
 */
public class AnalysisManager {

    /**
     * Whether Adjust tokens are loaded and relayed; init() takes it from the boolean setting
     * "adjustEnabled" and keeps the current value (default false) when that is absent.
     */
    public static boolean adjustEnabled = false;

    /** Error code of verifyPurchase: there is no server that could verify a purchase. 0 (success) is never sent. */
    private static final int ERROR_NOT_VERIFIED = 1;

    /**
     * These four are stored only for the log lines; nothing else in this class reads them.
     */
    private static int umAnalyticsType = 0;
    private static boolean fbAnalySwitch = false;
    private static boolean gaAnalySwitch = false;
    private static String lifecycleState = "none";

    public static void init() {
        // The current value is the default, so a later init without the key changes nothing.
        adjustEnabled = AppContext.settings.getBoolean("adjustEnabled", adjustEnabled);
        AdLogger.debug("AnalysisManager init, adjustEnabled = " + adjustEnabled);
    }

    public static void setUmAnalytics(int type) {
        umAnalyticsType = type;
        AdLogger.info("AnalysisManager umAnalyticsType = " + umAnalyticsType);
    }

    public static void setFbAnalySwitch(boolean switchState) {
        fbAnalySwitch = switchState;
        AdLogger.info("AnalysisManager fbAnalySwitch = " + fbAnalySwitch);
    }

    public static void setGaAnalySwitch(boolean switchState) {
        gaAnalySwitch = switchState;
        AdLogger.info("AnalysisManager gaAnalySwitch = " + gaAnalySwitch);
    }

    public static void onCreate(Context context) {
        lifecycle("onCreate", context);
    }

    public static void onResume(Context context) {
        lifecycle("onResume", context);
    }

    public static void onPause(Context context) {
        lifecycle("onPause", context);
    }

    public static void onExit(Context context) {
        lifecycle("onExit", context);
    }

    /**
     * The purchase check stays in force: with no verification server, every purchase (null
     * included) is answered as not verified with ERROR_NOT_VERIFIED.
     */
    public static void verifyPurchase(PurchaseInfo purchaseInfo, PurchaseCallBack callBack) {
        AdLogger.info("AnalysisManager verifyPurchase => not verified");
        // A null callback gets no answer, though the attempt is still logged.
        if (callBack == null) {
            return;
        }
        callBack.onVerificationFinished(ERROR_NOT_VERIFIED, "not verified: no purchase verification server");
    }

    /**
     * Only the latest state is kept.
     */
    private static void lifecycle(String state, Context context) {
        lifecycleState = state;
        // Logs the caller's class name, or null for a null context.
        AdLogger.info("AnalysisManager " + lifecycleState + " => " + (context == null ? null : context.getClass().getName()));
    }
}

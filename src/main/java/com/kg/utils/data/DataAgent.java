/*
 * Static facade that initializes the analytics stack once, forwards lifecycle calls, and turns
 * game, ad, task and self-promotion events into keyed string maps for EventReporter.report.
 * initData must run before reporting. It sets up AppInfo, SettingsManager and AnalysisManager,
 * loads Adjust tokens when Adjust is enabled, then starts StatisticsManager and EventReporter. The
 * ad and self-promotion paths first look up an Adjust token from a composite key in
 * sendAdEventToAdjust. The report step of each track method is skipped when ModuleSwitch reports
 * its module closed. trackEvent rethrows validation failures, while the other track methods log
 * and swallow errors.
 */
package com.kg.utils.data;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kg.utils.data.analysis.PurchaseCallBack;
import com.kg.utils.data.utils.YiException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.adapter.AdLogger;
import ad.adapter.AdjustTracker;
import ad.adapter.AnalysisManager;
import ad.adapter.AppInfo;
import ad.adapter.AppLifecycle;
import ad.adapter.EventReporter;
import ad.adapter.ModuleSwitch;
import ad.adapter.PurchaseInfo;
import ad.adapter.SettingsManager;
import ad.adapter.StatisticsManager;
import ad.adapter.TokenConfig;

public class DataAgent {
	
	/**
	 * Maps ad type names to the numeric codes sent as _adtype; any name not present is reported as
	 * "0".
	 */
	private static final Map<String, String> ADTYPE = new HashMap<String, String>();
	/**
	 * Maps ad action names to the numeric codes sent as _etype, with "0" for any other action; for
	 * example "click_in" becomes "101".
	 */
	private static final Map<String, String> ADEVENT = new HashMap<String, String>();
	
	static {
		ADTYPE.put("icon", "1");
		ADTYPE.put("banner", "2");
		ADTYPE.put("interstitial", "3");
		ADTYPE.put("native", "4");
		ADTYPE.put("video", "5");
		ADTYPE.put("offer", "6");
		ADTYPE.put("more", "7");
		ADTYPE.put("push", "8");
		ADTYPE.put("selfnative", "9");
		ADTYPE.put("gift", "10");
		
		
		ADTYPE.put("interstitial_video", "100");
		
		ADEVENT.put("show", "1");
		ADEVENT.put("click", "2");
		ADEVENT.put("install", "3");
		ADEVENT.put("close", "4");
		ADEVENT.put("init", "5");
		ADEVENT.put("load", "6");
		ADEVENT.put("fetched", "7");
		ADEVENT.put("failed", "8");
		
		ADEVENT.put("close_in", "100");
		ADEVENT.put("click_in", "101");
	}
	
	/**
	 * Set to true before any init step runs, so initData does its work at most once even if a
	 * later step throws; nothing in this class resets it, onExit included.
	 */
	protected static boolean mHasInitedModule = false;
	
	public static void initInApplication(Application application) {
		
	// Only forwards the Application to AppLifecycle; it does not set mHasInitedModule, so initData
	// is still needed before reporting.
	AppLifecycle.get().init(application);
	}
	
	public static void initData(Context context) {
		
		if (!mHasInitedModule) {
			
		mHasInitedModule = true;
		
		// init App info
		AppInfo.init(context);
		
		SettingsManager.init();
		
		AnalysisManager.init();
		
		// adjustEnabled is read after AnalysisManager.init, and this is the only place here that
		// loads TokenConfig; sendAdEventToAdjust later requires TokenConfig.tokenMap to be
		// non-empty.
		if (AnalysisManager.adjustEnabled) {
			
		TokenConfig tokenConfig = new TokenConfig(context);
		
		tokenConfig.load();
		}
		
		// 初始化统计模块
		initStatisticsModule();
		}
	}
	
	/**
	 * Runs initData first if needed, so the setting below is applied after AnalysisManager.init;
	 * the Fb and Ga switch methods follow the same pattern.
	 */
	public static void initUmAnalytics(Context context, int umAnalyticsType) {
		
		if (!mHasInitedModule) {
			
		initData(context);
		}
		
		AnalysisManager.setUmAnalytics(umAnalyticsType);
	}
	
	public static void initFbAnalySwitch(Context context, boolean switchState) {
		
		if (!mHasInitedModule) {
			
		initData(context);
		}
		
		AnalysisManager.setFbAnalySwitch(switchState);
	}
		
	public static void initGaAnalySwitch(Context context, boolean switchState) {
		
		if (!mHasInitedModule) {
			
		initData(context);
		}
		
		AnalysisManager.setGaAnalySwitch(switchState);
	}
	
	private static boolean mAnalyticsInit = false;
	
	/**
	 * Guarded by mAnalyticsInit, so AnalysisManager.onCreate is forwarded only on the first call;
	 * onResume and onPause forward on every call.
	 */
	public static void onCreate(Context context) {
		
		if (!mAnalyticsInit) {
			mAnalyticsInit = true;
		AnalysisManager.onCreate(context);
		}
	}
	
	public static void onResume(Context context) {
		
		AnalysisManager.onResume(context);
	}
	
	public static void onPause(Context context) {
		
		AnalysisManager.onPause(context);
	}
	
	/**
	 * Forwards exit and releases StatisticsManager, but leaves mHasInitedModule true, so a later
	 * initData call does not start the statistics module again.
	 */
	public static void onExit(Context context) {
		
		AnalysisManager.onExit(context);
		
		StatisticsManager.get().release();
	}
	
	private static void initStatisticsModule() {
		
		StatisticsManager.get().init();
        
        EventReporter.init();
        
        AdLogger.info("Statistics Module Inited");
	}
	
	
	/**
	 * Validates eventKey and infos, then reports them under eventKey. When the game module is
	 * closed, nothing is validated or sent. infos may be null except for the three keys checked
	 * below, and more than 10 entries is rejected. Failures are thrown as YiException via
	 * sneakyThrow even though no checked exception is declared, so callers must catch Exception to
	 * handle them.
	 */
	public static void trackEvent(@NonNull String eventKey, @Nullable ConcurrentHashMap<String, String> infos) {
		
		AdLogger.debug("trackEvent");
		
		try {
			
		if (!ModuleSwitch.isModuleClosed("game")) {
			
		if (TextUtils.isEmpty(eventKey)) {
		throw new YiException("Error! The token can't be empty.");
		}
		
		if (infos != null && infos.size() > 10) {
		throw new YiException("Error! The infos.size can't be greater than 10.");
		}
		
		// user_level needs exactly one entry, _user_level, holding an int: {"_user_level":"5"}
		// passes, while "5.0" fails the parse.
		if (eventKey.equals("user_level")) {
			
		if (infos == null || infos.size() != 1 || !infos.containsKey("_user_level")) {
		throw new YiException("Error! The user_level missing params.");
		}
		
		if (TextUtils.isEmpty(infos.get("_user_level"))) {
		throw new YiException("Error! The user_level has params is empty.");
		}
		
		try {
			
		Integer.parseInt(infos.get("_user_level"));
			
		} catch (NumberFormatException e) {
			
		 throw new YiException("Error! The user_level has params is format error.");
		}
		}
		
		if (eventKey.equals("level_info")) {
			
		// level_info needs exactly _level and _state. _level must parse as an int and _state must
		// be 0 to 3, so a _state of "4" fails with its value in the message.
		if (infos == null || infos.size() != 2 || !infos.containsKey("_level") || !infos.containsKey("_state")) {
		throw new YiException("Error! The level_info missing params.");
		}
		
		if (TextUtils.isEmpty(infos.get("_level")) || TextUtils.isEmpty(infos.get("_state"))) {
		throw new YiException("Error! The level_info has params is empty.");
		}
		
		try {
			
		Integer.parseInt(infos.get("_level"));
		if (infos.containsKey("_state")) {
		     int state = Integer.valueOf(infos.get("_state"));
		     if (state < 0 || state> 3) {
		     // This YiException is not a NumberFormatException, so it passes through the catch
		     // below and keeps its own message.
		     throw new YiException("Error! The _state of level_info is error. \n_state: " + state);
		     }
		}
		
		} catch (NumberFormatException e) {
			
		 throw new YiException("Error! The level_info has params is format error.");
		}
		}
		
		if (eventKey.equals("pay_info")) {
			
		// pay_info needs exactly five non-empty entries. _price must parse as a float, such as
		// "0.99", and _state must be 1 to 3, unlike level_info, which also accepts 0.
		if (infos == null || infos.size() != 5 || !infos.containsKey("_product_id")||
		!infos.containsKey("_transaction_id") || !infos.containsKey("_price") || 
		!infos.containsKey("_currency") || !infos.containsKey("_state")) {
		throw new YiException("Error! The pay_info missing params.");
		}
		
		if (TextUtils.isEmpty(infos.get("_product_id")) || TextUtils.isEmpty(infos.get("_transaction_id")) ||
		TextUtils.isEmpty(infos.get("_price")) || TextUtils.isEmpty(infos.get("_currency")) || 
		TextUtils.isEmpty(infos.get("_state"))) {
		throw new YiException("Error! The pay_info has params is empty.");
		}
		
		try {
			
		Float.valueOf(infos.get("_price"));
		if (infos.containsKey("_state")) {
		     int type = Integer.valueOf(infos.get("_state"));
		     if (type < 1 || type > 3) {
		     throw new YiException("Error! The _state of pay_info is error. \n_state: " + type);
		     }
		}
		
		} catch (NumberFormatException e) {
			
		 throw new YiException("Error! The pay_info has params is format error.");
		}
		}
		
		// Reached only after every check for the key has passed; keys other than the three above
		// are sent with infos checked only against the size limit.
		EventReporter.report(eventKey, infos);
		}
		
		
		} catch (Throwable e) {
		// 校验异常原样抛给调用方（不声明受检异常）
		throw sneakyThrow(e);
		}
	}
	
	/**
	 * Runs the Adjust token lookup first, whatever the ad module switch says, and then, if the
	 * module is open, reports an ad_info map. An empty value or the string "null" in any letter
	 * case becomes "0" for page, pkg and adTimes. page is normalized before the Adjust step and
	 * the other two after it. Errors are logged and swallowed.
	 */
	public static void trackAdEvent(String adType, String action, String pkg, String page, String gesture, String adTimes) {

		AdLogger.debug("trackAdEvent");
		
		try {
		
		if (TextUtils.isEmpty(page) || page.toLowerCase().equals("null")) {
		page = "0";
		}
		
		// page and gesture fill sendAdEventToAdjust's pkg and page slots, so the lookup key is
		// page_adType_gesture_action, for example "0_banner_top_show".
		sendAdEventToAdjust(adType, action, page, gesture);
		
		if (!ModuleSwitch.isModuleClosed("ad")) {
			
		if (TextUtils.isEmpty(pkg) || pkg.toLowerCase().equals("null")) {
		pkg = "0";
		}
		
		if (TextUtils.isEmpty(adTimes) || adTimes.toLowerCase().equals("null")) {
		adTimes = "0";
		}
		
        ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<String, String>();
        // ConcurrentHashMap rejects null values, so a null gesture becomes an empty string; the
        // other three values are already non-null after the checks above.
        infos.put("_platform", gesture == null ? "" : gesture);
        infos.put("_page", page);
        infos.put("_adid", pkg);
        infos.put("_layer", adTimes);
        
        // Example: adType "video" with action "fetched" gives _adtype "5" and _etype "7", while an
        // unknown pair gives "0" and "0".
        if (ADTYPE.containsKey(adType)) {
        infos.put("_adtype", ADTYPE.get(adType));
        } else {
        infos.put("_adtype", "0");
        }
        
        if (ADEVENT.containsKey(action)) {
        infos.put("_etype", ADEVENT.get(action));
        } else {
        infos.put("_etype", "0");	
        }

        AdLogger.info("Statistics adEvent => _platform: " + infos.get("_platform")
                  + ";  _adtype: " + infos.get("_adtype")
                  + ";  _etype: " + infos.get("_etype"));

        EventReporter.report("ad_info", infos);
        }
		
		} catch (Exception e) {
		AdLogger.error("Statistics trackAdEvent error");
		}
	}
	
	
	
	/**
	 * Returns before any work when the task module is closed. Empty action, taskFrom,
	 * taskLocation, taskTargetId and taskType become "0", a null pkg becomes "", and a task_info
	 * map is then reported.
	 */
	public static void trackTaskEvent(String taskFrom, String action, String taskLocation, 
			                          String taskName, String taskTargetId, String taskType, String pkg) {

		AdLogger.debug("trackTaskEvent");
		
		if (ModuleSwitch.isModuleClosed("task")) {
			
		return;
		}
		
		try {
        if (TextUtils.isEmpty(action)) {
        action = "0";
        }
        
        if (TextUtils.isEmpty(taskFrom)) {
        taskFrom = "0";
        }
		if (TextUtils.isEmpty(taskLocation)) {
		taskLocation = "0";
		}
		if (TextUtils.isEmpty(taskTargetId)) {
		taskTargetId = "0";
		}
		if (TextUtils.isEmpty(taskType)) {
		taskType = "0";
		}
		
		if (pkg == null) {
		pkg = "";
		}	
		
        ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<String, String>();
        infos.put("_task_enter", taskFrom);
        infos.put("_task_event", action);
        infos.put("_task_page", taskLocation);
        infos.put("_task_target_id", taskTargetId);
        infos.put("_task_type", taskType);
        // taskName gets no default: a null value makes ConcurrentHashMap.put throw
        // NullPointerException, the catch below logs it, and nothing is reported.
        infos.put("_taskid", taskName);
        infos.put("_ad_pubid", pkg);

        AdLogger.info("Statistics taskEvent => _task_enter: " + infos.get("_task_enter")
                    + ";  _task_event: " + infos.get("_task_event"));

        EventReporter.report("task_info", infos);
		
		} catch (Exception e) {
		AdLogger.error("Statistics trackTaskEvent error");
		}
	}
	
	
	/**
	 * As in trackAdEvent, the Adjust lookup runs before the boost module check, here with the key
	 * page_adType_adUrl_action, and an adb_info map is then reported. Only page gets the "0"
	 * default; pkg and gesture default to "" and are stored as _pic and _pkgname.
	 */
	public static void trackSelfEvent(String adType, String pkg, String action, String page, String gesture, String pubId, String adUrl) {
		
		AdLogger.debug("trackSelfEvent");
		
		try {
		
		if (TextUtils.isEmpty(page)) {
		page = "0";
		}
		
		sendAdEventToAdjust(adType, action, page, adUrl);
		
		if (ModuleSwitch.isModuleClosed("boost")) {
			
		return;
		}
		
		if (pkg == null) {
		pkg = "";
		}
		
		if (gesture == null) {
		gesture = "";
		}
		
        ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<String, String>();
        
        if (ADTYPE.containsKey(adType)) {
        infos.put("_adtype", ADTYPE.get(adType));
        } else {
        infos.put("_adtype", "0");
        }
        
        infos.put("_pic", pkg);
        infos.put("_page", page);
        infos.put("_pkgname", gesture);

        if (ADEVENT.containsKey(action)) {
        infos.put("_etype", ADEVENT.get(action));
        } else {
        infos.put("_etype", "0");	
        }
        
        // An empty or null pubId is stored as "", because ConcurrentHashMap cannot hold null.
        if (TextUtils.isEmpty(pubId)) {
        infos.put("_ad_pubid", "");	
        } else {
        infos.put("_ad_pubid", pubId);	
        }

        AdLogger.info("Statistics selfEvent => _adtype: " + infos.get("_adtype")
                  + ";  _etype: " + infos.get("_etype"));
        
        EventReporter.report("adb_info", infos);
		
		} catch (Exception e) {
		AdLogger.error("Statistics trackSelfEvent error");
		}
	}
	
	
	/**
   	 * 进行支付验证，结果通过callBack返回
   	 */
	public static void verifyPurchase(PurchaseInfo purchaseInfo, PurchaseCallBack callBack) {
		
			AnalysisManager.verifyPurchase(purchaseInfo, callBack);
	}
	
	
	/**
	 * Builds the key pkg_adType_page_action and tracks the matching token only when Adjust is
	 * enabled and TokenConfig.tokenMap has entries. A missing key or an unset map is only logged,
	 * and any exception is logged, so the caller's own report still runs.
	 */
	private static void sendAdEventToAdjust(String adType, String action, String pkg, String page) {
		
		try {
		
		if (AnalysisManager.adjustEnabled && TokenConfig.tokenMap != null && !TokenConfig.tokenMap.isEmpty()) {
		String key = pkg + "_" + adType + "_" + page + "_" + action;
		
		AdLogger.info("sendAdEventToAdjust event key = " + key);
		
		 if (TokenConfig.tokenMap.containsKey(key)) {
		 AdjustTracker.trackToken(TokenConfig.tokenMap.get(key));
		} else {
		AdLogger.info("Statistics sendAdEventToAdjust event token not find with event_key==>"+ key);
		}
		} else {
		AdLogger.info("Statistics sendAdEventToAdjust error, tokens assets map no set ");	
		}
		
		} catch (Exception e) {
		AdLogger.error("Statistics sendAdEventToAdjust error");
		}
	}
	
	/**
	 * Throws its argument unchanged. Because T is inferred as RuntimeException at the call site, a
	 * checked YiException escapes trackEvent without a throws clause. The return type lets callers
	 * write throw sneakyThrow(e), though the method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		
		throw (T) thrown;
	}
}

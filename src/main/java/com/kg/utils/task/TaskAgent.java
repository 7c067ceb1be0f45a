/*
 * Static entry point for the task feature. It resolves a numeric location to a task type through
 * TaskTypeResolver, answers whether task data exists, and hands display requests to
 * TaskViewManager. hasData checks preloaded tasks before asking TaskDataManager, and the banner,
 * native and interstitial helpers feed it fixed show-location names. The setters store
 * process-wide values in TaskSettings and TaskConfig. selfOnResume clears the shown rewards task,
 * resets task state and sets polling off.
 */
package com.kg.utils.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.kg.utils.task.view.TaskShowMsg;

import java.util.List;

import ad.adapter.ActivityHolder;
import ad.adapter.RewardsListener;
import ad.adapter.TaskActiveListener;
import ad.adapter.TaskConfig;
import ad.adapter.TaskDataManager;
import ad.adapter.TaskInfo;
import ad.adapter.TaskLocationManager;
import ad.adapter.TaskLogger;
import ad.adapter.TaskRequestManager;
import ad.adapter.TaskSettings;
import ad.adapter.TaskStateManager;
import ad.adapter.TaskTypeResolver;
import ad.adapter.TaskViewManager;
import ad.adapter.WindowEventReporter;
import ad.adapter.AdLogger;

public class TaskAgent {
	
	/**
	 * Process-wide listener slot; assigning it replaces any listener set before.
	 */
	public static TaskActiveListener taskActiveListener;

	public static RewardsListener rewardsListener;

	public static void initData(Context context) {

		TaskDataManager.get().init();
	}

	/**
	 * Returns true when TaskLogger reports not loaded and a preloaded task exists; otherwise it
	 * returns the answer of TaskDataManager.hasTask. Only NullPointerException is caught and
	 * mapped to false, so other exceptions reach the caller.
	 */
	public static boolean hasData(int location, boolean debug, String showLocation) {

		boolean hasData = false;
		try {

		String type = TaskTypeResolver.get().typeOf(location);
			
		TaskLogger.setLocation(showLocation, type);
		TaskLogger.log("hasData,locationType:" + showLocation + " taskType:" + type);

		//首先判断是否有预加载广告数据
		if (!TaskLogger.isLoaded() && hasPreloadTask(showLocation, debug, type)) {

			TaskLogger.log("has preload task!");
			hasData = true;

		} else {

		hasData = TaskDataManager.get().hasTask(debug, type, showLocation);
		
		AdLogger.info("Task_PeiQiPig has task:" + hasData);
		}
		} catch (NullPointerException e) {  
			
		e.printStackTrace();
		hasData = false;
		}

		return hasData;
	}

	/**
	 * 检查是否有预加载广告数据
	 */
	@SuppressWarnings("unchecked")
	private static boolean hasPreloadTask(String showLocation, boolean debug, String type) {

		boolean hasData = false;
		
		try {
			
		// In debug mode, getTask is read as a List and counts only if some entry is not expired
		// according to TaskLogger.isExpired; a null or empty list gives false. Otherwise it is
		// read as a single TaskInfo, and any non-null result counts.
		if (debug) {
			
		List<TaskInfo> taskList = (List<TaskInfo>) TaskDataManager.get().getTask(debug, type, showLocation);
			
		if (taskList != null && taskList.size() > 0) {
			
		for (TaskInfo taskInfo : taskList) {
			
		if (!TaskLogger.isExpired(taskInfo)) {
		hasData = true;
		break;
		}   
		}
		} else {
			
		hasData = false;	
		}	
		} else {
			
        TaskInfo taskInfo = (TaskInfo) TaskDataManager.get().getTask(debug, type, showLocation);
            
		if (taskInfo != null) {
		hasData = true;	
		}     
		} 
		} catch (NullPointerException e) {  
			
		e.printStackTrace();
		}
		
		return hasData;
	}

	public static void showTaskByDialog(final Activity activity, int location, final String showLocation) {

	// Passes a null selectId to the four-argument overload.
	showTaskByDialog(activity, location, showLocation, null);
	}

	public static void showTaskByDialog(final Activity activity, int location, final String showLocation, String selectId) {

	String type = TaskTypeResolver.get().typeOf(location);
	TaskViewManager.get().showDialog(activity, type, showLocation, selectId, null);
	}

	public static void showTaskList(Activity activity, int location, String showLocation) {
		
		try {
			
		String type = TaskTypeResolver.get().typeOf(location);
		
		TaskViewManager.get().showList(activity, type, showLocation);
		} catch (NullPointerException e) {  
			
		e.printStackTrace();
		}
	}

	public static View getTaskBannerView(int position, TaskViewListener taskListener) {

		// The view is built for whatever activity ActivityHolder holds at call time; the native
		// and interstitial helpers below do the same.
		Activity activity = ActivityHolder.activity;
		return TaskViewManager.get().getBannerView(activity, position, taskListener);
	}

	public static View getTaskNativeView(TaskViewListener taskListener) {

		Activity activity = ActivityHolder.activity;
		return TaskViewManager.get().getNativeView(activity, taskListener);
	}

	public static void showTaskInterstitialView(String showLocation, TaskViewListener taskListener) {

		Activity activity = ActivityHolder.activity;
		TaskViewManager.get().showInterstitial(activity, showLocation, taskListener);
	}

	/**
	 * Returns false without any lookup when TaskSettings.bannerDisabled is set; the native and
	 * interstitial checks have no such switch.
	 */
	public static boolean hasBannerTaskData() {

		boolean result = false;
		
		if (!TaskSettings.bannerDisabled) {
		int location = TaskLocationManager.get().locationId("sdk_banner");
		result = hasData(location, false, "sdk_banner");
		}
		
		return result;
	}

	public static boolean hasNativeTaskData() {

	int location = TaskLocationManager.get().locationId("sdk_native");
		
    return hasData(location, false, "sdk_native");
	}

	public static boolean hasInterstitialTaskData() {
	
    int location = TaskLocationManager.get().locationId("sdk_inter");
		
	return hasData(location, false, "sdk_inter");
	}

	public static void statisticalWindowEvent(String event) {

		WindowEventReporter.get().report(event);
	}

	/**
	 * The setters below store their values as given, with no range or null check.
	 */
	public static void setCoinUnit(String unit) {

	TaskSettings.coinUnit = unit;
	}

	public static void setCoinCurrency(float value) {

	TaskSettings.coinCurrency = value;
	}

	public static void setOfferNotShowCoins() {

	TaskSettings.offerShowCoins = false;
	}

	public static void setRewardsIcon(String icon) {
		
		TaskSettings.rewardsIcon = icon;
	}

	public static void setRewardsCount(int count) {
		
		TaskSettings.rewardsCount = count;
	}

	public static void isOpenRemindDialog(boolean isOpen) {
		TaskSettings.remindDialogOpen = isOpen;
	}

	/**
	 * Forwards all five reward values to TaskConfig in one call.
	 */
	public static void setRewards(String name, String coin, String inUrl, int dollarValue, float dollarPrice) {

		TaskConfig.get().setRewards(name, coin, inUrl, dollarValue, dollarPrice);
	}

	public static void setTaskListHead(String appName, String reward, String url) {

		TaskConfig.get().setListHead(appName, reward, url);
	}

	public static void setTaskFinished(String pkg, boolean state) {
	}

	public static void pushTask(Context context, int position) {

	}

	/**
	 * Clears TaskShowMsg.showRewardsTask, resets TaskStateManager, sets request polling to false
	 * and marks the view manager as not resumed for this activity.
	 */
	public static void selfOnResume(Activity activity) {

		AdLogger.info("Task_PeiQiPig selfOnResume");

		TaskShowMsg.showRewardsTask = null;

		TaskStateManager.get().reset();
		TaskRequestManager.get().setPolling(false);

		TaskViewManager.get().setResumed(activity, false);
	}

	public static void recycle(Activity activity) {

	}

	/**
	 * Only clears the TaskLocationManager listener; nothing else is released here.
	 */
	public static void onDestroy(Context context) {

	TaskLocationManager.get().setListener(null);
	}
}

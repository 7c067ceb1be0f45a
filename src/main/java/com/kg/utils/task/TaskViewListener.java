/*
 * Passed by TaskAgent to TaskViewManager for banner, native and interstitial task views.
 */
package com.kg.utils.task;

public interface TaskViewListener {
	
	//广告显示的回调
	void onShow();
	
	//广告关闭的回调
	void onClose();
}

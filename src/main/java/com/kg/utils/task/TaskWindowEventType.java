/*
 * String names for pre-show window statistics, covering a window with no task, a shown window,
 * offer or video clicks, and closing. Being plain strings, they fit
 * TaskAgent.statisticalWindowEvent's parameter.
 */
package com.kg.utils.task;

public class TaskWindowEventType {
	public static final String UN_KONW = "unKnow";
	public static final String PRE_SHOW_WINDOW_NO_TASK = "Pre_ShowWindow_NoTask";  //预显示，但没有任务的统计
	public static final String PRE_SHOW_WINDOW = "Pre_ShowWindow";  //预显示窗口的统计(非弹框)
	public static final String PRE_CLICK_OFFER = "Pre_ClickOffer";  //预显示窗口预加载任务点击的统计
	public static final String PRE_CLICK_VIDEO = "Pre_ClickVideo";  //预显示窗口的点击视频任务的统计
	public static final String PRE_CLICK_CLOSE = "Pre_ClickClose";  //关闭预显示窗口的统计
}

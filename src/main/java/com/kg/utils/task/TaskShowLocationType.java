/*
 * String constants for how a task is shown, such as interstitial, native, banner, icon, exit,
 * pop-up window or list, plus all and none.
 */
package com.kg.utils.task;

public class TaskShowLocationType {
	/**
	 * TaskAgent's has*TaskData helpers pass these same literal strings as showLocation.
	 */
	public static final String SDK_INTERSTITIAL = "sdk_inter";  //任务展示的方式（插屏的展示）
	public static final String SDK_NATIVE = "sdk_native";  //任务展示的方式（native的展示）
	public static final String SDK_BANNER = "sdk_banner";  //任务展示的方式（banner的展示）
	public static final String SDK_ICON = "sdk_icon";  //任务展示的方式（icon的展示）
	public static final String SDK_EXIST = "sdk_exit";  //任务展示的方式（退出时候的展示）
	public static final String POP_WINDOW = "popwindow";  //任务展示的方式（弹框的展示）
	public static final String LIST = "list";  //任务展示的方式（列表的展示）
	public static final String ALL = "all";  
	public static final String NONE = "none";  
}

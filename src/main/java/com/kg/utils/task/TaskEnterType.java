/*
 * String constants naming where a task was entered from: SDK ad formats, the offer wall, game
 * screens such as start, over and shop, and offers opened from those screens.
 */
package com.kg.utils.task;

public class TaskEnterType {
	
	public static final String UN_KNOW = "un_know";
	public static final String ONE_TASK = "oneTask";
	
	/**
	 * The value "sdk_interstitial" differs from TaskShowLocationType.SDK_INTERSTITIAL
	 * ("sdk_inter"), which is the string TaskAgent passes to hasData.
	 */
	public static final String SDK_INTERSTITIAL = "sdk_interstitial";  //任务展示的方式（插屏的展示）
	public static final String SDK_NATIVE = "sdk_native";  //任务展示的方式（native的展示）
	public static final String SDK_BANNER = "sdk_banner";  //任务展示的方式（banner的展示）
	public static final String SDK_ICON = "skd_icon";  //任务展示的方式（icon的展示）
	public static final String OFFER = "offer";  //offerwall的点击展示

    public static final String MORE = "more";

    public static final String GAME_START = "gamestart";

    public static final String GAME_OVER = "gameover";

    public static final String SHOP = "shop";

    public static final String OFFER_ON_MORE = "offer_on_more";  //点击more按钮的offer

    public static final String OFFER_ON_GAME_START = "offer_on_gamestart";  //点击游戏开始按钮的offer

    public static final String OFFER_ON_GAME_OVER = "offer_on_gameover";  //点击游戏结束按钮的offer

    public static final String OFFER_ON_SHOP = "offer_on_shop";  //点击游戏商店按钮的offer

}

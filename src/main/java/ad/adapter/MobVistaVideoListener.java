package ad.adapter;

import com.mobvista.msdk.out.RewardVideoListener;

/**
 * Bridges reward-video callbacks onto the adapter's ready and loading flags and forwards each
 * event to the adapter's listener, tagged with the adapter's adData.
 */
class MobVistaVideoListener implements RewardVideoListener {
	final MobvistaRewardVideoAdapter adapter;
	MobVistaVideoListener(MobvistaRewardVideoAdapter adapter) {this.adapter=adapter;}
	/// 奖励广告加载成功时回调；
	@Override
	public void onVideoLoadSuccess(String placementId) {
		adapter.ready=true;
		adapter.loading=false;
		// The flags are updated before notifying, so a listener that calls isReady or loadAd from
		// this callback sees the finished state.
		adapter.listener.onAdLoadSucceeded(adapter.adData,MobvistaRewardVideoAdapter.getInstance());
	}

	/// 奖励广告加载失败时回调；
	///@param errorMessage  加载失败的原因；
	@Override
	public void onVideoLoadFail(String errorMessage) {
		adapter.ready=false;
		adapter.listener.onAdNoFound(adapter.adData);
		// The listener is told "not found" before reset runs, so it still receives the adData of
		// the failed load.
		adapter.reset();
	}

	///视频不能播放时回调此接口；
	@Override
	public void onShowFail(String errorMessage) {
		adapter.ready=false;
		adapter.loading=false;
		// The SDK's message is passed on as the error message, with no exception.
		adapter.listener.onAdError(adapter.adData,errorMessage,null);
	}

	///广告开始播放时调用；
	@Override
	public void onAdShow() {
		adapter.ready=false;
		adapter.loading=false;
		adapter.listener.onAdShow(adapter.adData);
	}

	///广告被关闭时调用；
	///@param  isCompleteView  	是否播放完成；
	///@param  rewardName   	奖励名称；
	///@param  rewardAmount  	奖励值；
	@Override
	public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
		adapter.ready=false;
		adapter.loading=false;
		adapter.listener.onAdClosed(adapter.adData);
		// On close, onAdClosed fires before onRewarded, which fires only for a completed view.
		if (isCompleteView) adapter.listener.onRewarded(adapter.adData);
	}

	///广告被点击时调用。
	///@param  placementId  广告位ID；
	@Override
	public void onVideoAdClicked(String placementId) {
		adapter.ready=false;
		adapter.loading=false;
		adapter.listener.onAdClicked(adapter.adData);
	}
	
}

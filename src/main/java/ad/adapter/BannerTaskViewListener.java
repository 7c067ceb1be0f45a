package ad.adapter;

import com.kg.utils.task.TaskViewListener;

/**
 * Passed to the task banner view. Its show and close callbacks leave the adapter unchanged.
 */
class BannerTaskViewListener implements TaskViewListener {
	final FineAdBoostBanner adapter;
	BannerTaskViewListener(FineAdBoostBanner a) {this.adapter=a;}
	@Override
	public void onShow() {
	}
	@Override
	public void onClose() {
	}
}

/*
 * Task-view callback that keeps a banner adapter reference and does nothing on show or close.
 */
package ad.adapter;

import com.kg.utils.task.TaskViewListener;

class BannerTaskViewNoopListener implements TaskViewListener {
	final FineAdBoostBanner adapter;
	BannerTaskViewNoopListener(FineAdBoostBanner adapter) {this.adapter=adapter;}
	@Override
	public void onShow() {
	}
	@Override
	public void onClose() {
	}
}

/*
 * Task-view callback that FineAdBoostBanner.getView passes for a task banner; it ignores show and
 * close events.
 */
package ad.adapter;

import com.kg.utils.task.TaskViewListener;

class BannerTaskViewListener implements TaskViewListener {
	final FineAdBoostBanner adapter;
	BannerTaskViewListener(FineAdBoostBanner adapter) {this.adapter=adapter;}
	@Override
	public void onShow() {
	}
	@Override
	public void onClose() {
	}
}

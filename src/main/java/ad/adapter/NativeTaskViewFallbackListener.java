/*
 * Task-view callback used when show's non-autoload path displays a task native view; it ignores
 * show and close.
 */
package ad.adapter;

import com.kg.utils.task.TaskViewListener;

class NativeTaskViewFallbackListener implements TaskViewListener {
	final FineAdBoostNative adapter;
	NativeTaskViewFallbackListener(FineAdBoostNative adapter) {this.adapter=adapter;}

	@Override
	public void onShow() {
	}
	 
	@Override
	public void onClose() {
	}
}

/*
 * Task-view callback used when show's autoload path falls back to a task native view; it ignores
 * both events.
 */
package ad.adapter;

import com.kg.utils.task.TaskViewListener;

class NativeTaskViewListener implements TaskViewListener {
	final FineAdBoostNative adapter;
	NativeTaskViewListener(FineAdBoostNative adapter) {this.adapter=adapter;}

	@Override
	public void onShow() {
	}
	 
	@Override
	public void onClose() {
	}
}

/*
 * Consumes every touch that reaches the native root layout unless a marker listener set the
 * adapter's clicked flag, which it clears after letting one touch through.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

class NativeRootTouchFilter implements View.OnTouchListener {
    final BatmobiNativeAdapter adapter;

    NativeRootTouchFilter(BatmobiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (this.adapter.clicked) {
            this.adapter.clicked = false;
            return false;
        }
        return true;
    }
}

/*
 * Installed on the title view in native style mode 5; flags every touch as clicked without
 * consuming it.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

class NativeTouchMarkerTitle implements View.OnTouchListener {
    final BatmobiNativeAdapter adapter;

    NativeTouchMarkerTitle(BatmobiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.adapter.clicked = true;
        return false;
    }
}

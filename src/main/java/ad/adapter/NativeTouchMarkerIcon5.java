/*
 * Installed on the icon view in native style mode 5; flags every touch as clicked without
 * consuming it.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

class NativeTouchMarkerIcon5 implements View.OnTouchListener {
    final BatmobiNativeAdapter adapter;

    NativeTouchMarkerIcon5(BatmobiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.adapter.clicked = true;
        return false;
    }
}

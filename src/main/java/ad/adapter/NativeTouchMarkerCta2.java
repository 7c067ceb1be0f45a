/*
 * Installed on the call-to-action view in native style mode 2; flags every touch as clicked
 * without consuming it.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

class NativeTouchMarkerCta2 implements View.OnTouchListener {
    final BatmobiNativeAdapter adapter;

    NativeTouchMarkerCta2(BatmobiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.adapter.clicked = true;
        return false;
    }
}

/*
 * Flags a style-1 button touch on the adapter and returns false so the button still handles it.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

class CtaTouchListener implements View.OnTouchListener {

    final AdxmiNativeAdapter adapter;

    CtaTouchListener(AdxmiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.handledTouch = true;
        return false;
    }
}

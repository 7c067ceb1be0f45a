/*
 * Flags a style-4 button touch on the shared adapter and returns false so the button's normal
 * touch handling still runs.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

class ActionButtonTouchListener implements View.OnTouchListener {
    final AdxmiNativeAdapter adapter;

    ActionButtonTouchListener(AdxmiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.handledTouch = true;
        return false;
    }
}

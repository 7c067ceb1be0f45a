/*
 * Flags a style-5 icon touch on the shared adapter and returns false so the icon's default
 * handling runs.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

class IconFullTouchListener implements View.OnTouchListener {

    final AdxmiNativeAdapter adapter;

    IconFullTouchListener(AdxmiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.handledTouch = true;
        return false;
    }
}

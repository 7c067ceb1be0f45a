/*
 * Flags a style-4 icon touch on the shared adapter and returns false so the icon's default
 * handling runs.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

class IconAltTouchListener  implements View.OnTouchListener {

    final AdxmiNativeAdapter adapter;

    IconAltTouchListener(AdxmiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.handledTouch = true;
        return false;
    }
}

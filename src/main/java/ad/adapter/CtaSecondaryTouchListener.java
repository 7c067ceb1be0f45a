/*
 * Flags a style-2 call-to-action touch on the adapter and returns false so default handling still
 * runs.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

class CtaSecondaryTouchListener  implements View.OnTouchListener {

    final AdxmiNativeAdapter adapter;

    CtaSecondaryTouchListener(AdxmiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.handledTouch = true;
        return false;
    }
}

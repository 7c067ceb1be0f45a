/*
 * Flags a style-5 description touch on the adapter, returning false so normal handling continues.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

class DescTouchListener implements View.OnTouchListener {

    final AdxmiNativeAdapter adapter;

    DescTouchListener(AdxmiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.handledTouch = true;
        return false;
    }
}

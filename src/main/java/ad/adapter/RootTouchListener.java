/*
 * Lets a touch through the root layout only when a child listener flagged it; every other touch is
 * consumed here.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 根布局区域的TouchListener - 第一顺序，全局兜底
 */
class RootTouchListener implements View.OnTouchListener {

    final AdxmiNativeAdapter adapter;

    RootTouchListener(AdxmiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (adapter.handledTouch) {
            adapter.handledTouch = false;
            return false;
        }
        return true;
    }
}

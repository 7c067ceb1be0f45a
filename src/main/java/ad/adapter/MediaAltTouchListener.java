/*
 * Flags a style-4 media-area touch on the adapter and returns false so the media view still
 * handles it.
 */
package ad.adapter;

import android.view.MotionEvent;
import android.view.View;

class MediaAltTouchListener implements View.OnTouchListener {

    final AdxmiNativeAdapter adapter;

    MediaAltTouchListener(AdxmiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.handledTouch = true;
        return false;
    }
}

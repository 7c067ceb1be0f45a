// Stand-in for Tapjoy SDK's com.tapjoy.TJPlacement, written for this project from its call sites;
// it is not the vendor's code.
package com.tapjoy;

import android.text.TextUtils;

/** One named placement; fetched content can be shown once. */
public class TJPlacement {

    private static final int ERROR_NOT_CONNECTED = 1;
    private static final int ERROR_EMPTY_NAME = 2;

    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentAvailable;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public synchronized void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Posts onRequestSuccess then onContentReady, or onRequestFailure when not connected or the
     * placement name is empty.
     */
    public void requestContent() {
        final boolean connected = Tapjoy.isConnected();
        Tapjoy.post(() -> {
            boolean fill = connected && !TextUtils.isEmpty(name);
            synchronized (this) {
                contentAvailable = fill;
                contentReady = fill;
            }
            if (listener == null) return;
            if (fill) {
                listener.onRequestSuccess(this);
                listener.onContentReady(this);
            } else if (!connected) {
                listener.onRequestFailure(this, new TJError(ERROR_NOT_CONNECTED, "Tapjoy is not connected"));
            } else {
                listener.onRequestFailure(this, new TJError(ERROR_EMPTY_NAME, "empty placement name"));
            }
        });
    }

    /** Posts onContentShow, onVideoStart, onVideoComplete, onContentDismiss; consumes the content. */
    public synchronized void showContent() {
        final boolean wasReady = contentReady;
        final TJPlacementVideoListener video = videoListener;
        contentReady = false;
        contentAvailable = false;
        Tapjoy.post(() -> {
            if (!wasReady) {
                if (video != null) video.onVideoError(this, "no content ready for placement " + name);
                return;
            }
            if (listener != null) listener.onContentShow(this);
            // Video callbacks fire for every shown placement here; the real SDK sends them only
            // for video content.
            if (video != null) {
                video.onVideoStart(this);
                video.onVideoComplete(this);
            }
            if (listener != null) listener.onContentDismiss(this);
        });
    }

    public synchronized boolean isContentAvailable() {
        return contentAvailable;
    }

    public synchronized boolean isContentReady() {
        return contentReady;
    }

    @Override
    public String toString() {
        return "TJPlacement " + name;
    }
}

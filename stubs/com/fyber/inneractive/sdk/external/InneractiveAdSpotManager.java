// Stand-in for Inneractive (Fyber)'s InneractiveAdSpotManager class, written for this project; not the vendor's code.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InneractiveAdSpotManager {

    private static final InneractiveAdSpotManager instance = new InneractiveAdSpotManager();

    private int requestCount;

    private InneractiveAdSpotManager() {
    }

    public static InneractiveAdSpotManager get() {
        return instance;
    }

    public InneractiveAdSpot createSpot() {
        return new Spot();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The spot handed out by createSpot; unit controllers reach it through their spot field. */
    final class Spot implements InneractiveAdSpot {

        private RequestListener requestListener;
        private boolean ready;
        private boolean destroyed;
        /** Spot id and request number of the ad that is ready, used for the ad texts. */
        String adSpotId;
        int adIndex;

        @Override
        public void addUnitController(InneractiveFullscreenUnitController controller) {
            if (controller != null) controller.spot = this;
        }

        @Override
        public void addUnitController(InneractiveAdViewUnitController controller) {
            if (controller != null) controller.spot = this;
        }

        @Override
        public void setRequestListener(RequestListener listener) {
            requestListener = listener;
        }

        /** Posts success (ready from then on) when initialised with a non-empty spot id, else failure. */
        @Override
        public void requestAd(InneractiveAdRequest request) {
            final String spotId = request != null ? request.getSpotId() : null;
            final int index = ++requestCount;
            final InneractiveErrorCode error = !InneractiveAdManager.wasInitialized()
                    ? InneractiveErrorCode.SDK_NOT_INITIALIZED
                    : TextUtils.isEmpty(spotId) ? InneractiveErrorCode.INVALID_INPUT : null;
            post(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) return;
                    if (error == null) {
                        ready = true;
                        adSpotId = spotId;
                        adIndex = index;
                        if (requestListener != null) requestListener.onInneractiveSuccessfulAdRequest(Spot.this);
                    } else {
                        ready = false;
                        if (requestListener != null) requestListener.onInneractiveFailedAdRequest(Spot.this, error);
                    }
                }
            });
        }

        @Override
        public boolean isReady() {
            return ready && !destroyed;
        }

        /** Marks the ready ad as used; false if there was none. */
        boolean consume() {
            if (!isReady()) return false;
            ready = false;
            return true;
        }

        @Override
        public void destroy() {
            destroyed = true;
            ready = false;
            requestListener = null;
        }
    }
}

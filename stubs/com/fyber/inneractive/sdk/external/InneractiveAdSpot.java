// Stand-in for Inneractive (Fyber)'s InneractiveAdSpot interface, written for this project; not the vendor's code.
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdSpot {

    interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    void addUnitController(InneractiveFullscreenUnitController controller);

    void addUnitController(InneractiveAdViewUnitController controller);

    void setRequestListener(RequestListener listener);

    void requestAd(InneractiveAdRequest request);

    boolean isReady();

    void destroy();
}

// Stand-in for Inneractive (Fyber)'s InneractiveAdViewVideoContentController class, written for this project; not the vendor's code.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdViewVideoContentController {

    private VideoContentListener eventsListener;

    public InneractiveAdViewVideoContentController() {
    }

    public void setEventsListener(VideoContentListener listener) {
        eventsListener = listener;
    }

    VideoContentListener getEventsListener() {
        return eventsListener;
    }
}

// Stand-in for Inneractive (Fyber)'s InneractiveFullscreenUnitController class, written for this project; not the vendor's code.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class InneractiveFullscreenUnitController {

    /** Set when the controller is added to a spot. */
    InneractiveAdSpotManager.Spot spot;
    private final List<InneractiveAdViewVideoContentController> contentControllers = new ArrayList<>();
    private InneractiveFullscreenAdEventsListener eventsListener;

    public InneractiveFullscreenUnitController() {
    }

    public void addContentController(InneractiveAdViewVideoContentController controller) {
        if (controller != null) contentControllers.add(controller);
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        eventsListener = listener;
    }

    /**
     * Plays the spot's ready ad once: onAdImpression, onCompleted on each content listener, then
     * onAdDismissed. The spot is not ready afterwards. Does nothing when no ad is ready.
     */
    public void show(Activity activity) {
        final InneractiveAdSpotManager.Spot s = spot;
        if (s == null || !s.consume()) return;
        final InneractiveFullscreenAdEventsListener events = eventsListener;
        final List<InneractiveAdViewVideoContentController> contents = new ArrayList<>(contentControllers);
        // Content listeners get only onCompleted in this stub, unlike Inneractive, which also
        // reports onProgress during playback.
        InneractiveAdSpotManager.post(new Runnable() {
            @Override
            public void run() {
                if (events != null) events.onAdImpression(s);
                for (InneractiveAdViewVideoContentController c : contents) {
                    VideoContentListener l = c.getEventsListener();
                    if (l != null) l.onCompleted();
                }
                if (events != null) events.onAdDismissed(s);
            }
        });
    }
}

// Stand-in for Inneractive (Fyber)'s InneractiveAdViewUnitController class, written for this project; not the vendor's code.
package com.fyber.inneractive.sdk.external;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InneractiveAdViewUnitController {

    /** Set when the controller is added to a spot. */
    InneractiveAdSpotManager.Spot spot;
    private final List<InneractiveAdViewVideoContentController> contentControllers = new ArrayList<>();
    private InneractiveAdViewEventsListener eventsListener;

    public InneractiveAdViewUnitController() {
    }

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        eventsListener = listener;
    }

    public void addContentController(InneractiveAdViewVideoContentController controller) {
        if (controller != null) contentControllers.add(controller);
    }

    /**
     * Puts the spot's ready ad into the group as a text view, posts onAdImpression and sends
     * clicks on it to onAdClicked. The spot is not ready afterwards. Does nothing when no ad is ready.
     */
    public void bindView(ViewGroup group) {
        final InneractiveAdSpotManager.Spot s = spot;
        if (group == null || s == null || !s.consume()) return;
        TextView adView = new TextView(group.getContext());
        adView.setGravity(Gravity.CENTER);
        adView.setText("Inneractive " + s.adSpotId + " #" + s.adIndex);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventsListener != null) eventsListener.onAdClicked(s);
            }
        });
        group.removeAllViews();
        group.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final InneractiveAdViewEventsListener events = eventsListener;
        InneractiveAdSpotManager.post(new Runnable() {
            @Override
            public void run() {
                if (events != null) events.onAdImpression(s);
            }
        });
    }
}

// Stand-in for Batmobi SDK's com.mnt.MntBanner, written for this project from its call sites; it
// is not the vendor's code.
package com.mnt;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A loaded 320x50 banner; its view is a text view showing the ad's texts. */
public class MntBanner {

    private final Context context;
    private final Ad ad;
    private final IAdListener listener;
    private TextView view;

    MntBanner(Context context, Ad ad, IAdListener listener) {
        this.context = context;
        this.ad = ad;
        this.listener = listener;
    }

    public View getView() {
        if (view == null) {
            view = new TextView(context);
            view.setText(ad.getName() + "\n" + ad.getDescription() + " [" + ad.getAdCallToAction() + "]");
            view.setGravity(Gravity.CENTER);
            view.setClickable(true);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
        }
        return view;
    }
}

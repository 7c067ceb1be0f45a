// Stand-in for Batmobi SDK's com.mnt.MntNative, written for this project from its call sites; it
// is not the vendor's code.
package com.mnt;

import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/** A loaded batch of native ads. */
public class MntNative {

    private final List<Ad> ads;
    private final IAdListener listener;

    MntNative(List<Ad> ads, IAdListener listener) {
        this.ads = Collections.unmodifiableList(ads);
        this.listener = listener;
    }

    public List<Ad> getAds() {
        return ads;
    }

    /** Only wires clicks on the view to onAdClicked; it reports no show. */
    public void registerView(ViewGroup view, Ad ad) {
        if (view == null) return;
        view.setClickable(true);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
    }
}

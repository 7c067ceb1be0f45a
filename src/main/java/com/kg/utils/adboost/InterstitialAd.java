package com.kg.utils.adboost;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import ad.adapter.ActivityHolder;
import ad.adapter.AdAdapterMarker;
import ad.adapter.InterstitialLayerListener;
import ad.adapter.AppContext;
import ad.adapter.SelfAdListener;
import ad.adapter.InterstitialAdapter;

/**
 * Self-promotion interstitial: a full-screen dialog over the current activity holding a
 * NativeAdView, closed by its close button or Back. Its inner layer reports through an
 * InterstitialAdapter to adListener. A loaded ad serves every placement until it is shown.
 */
public class InterstitialAd {

    /** Instances holding a loaded ad that has not been shown yet. */
    private static final Set<InterstitialAd> LOADED = new HashSet<InterstitialAd>();

    public SelfAdListener adListener;
    private final Layer layer = new Layer(new InterstitialAdapter(this));

    public InterstitialAd() {
    }

    public void setAdListener(SelfAdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        layer.load();
    }

    /** May be called from any thread: the dialog is shown from the main looper. */
    public void show(String placement) {
        SelfAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                layer.show();
            }
        });
    }

    /** Whether an ad is loaded for the placement (null = any placement). */
    public static boolean hasInterstitial(String placement) {
        // True while any instance holds a loaded, unshown ad.
        synchronized (LOADED) {
            return !LOADED.isEmpty();
        }
    }

    /** Closes the dialog if it is open and drops the loaded ad; loadAd may be called again. */
    public void destroy() {
        // Taken out of LOADED first, so a later show reports NO_AD instead of showing an ad from
        // before destroy.
        synchronized (LOADED) {
            LOADED.remove(this);
        }
        // The dismiss listener still runs, so events.onClose is reported for a dialog closed here
        // too.
        layer.dismiss();
    }

    /** The inner layer: loads the card, shows and closes the dialog, and reports to events. */
    private class Layer extends SelfAdListener implements AdAdapterMarker {
        final InterstitialLayerListener events;
        NativeAdView card;
        Dialog dialog;

        Layer(InterstitialLayerListener events) {
            this.events = events;
        }

        void load() {
            // Built once and reused for every load. The layer is its listener, so the card's
            // onAdLoaded puts this instance in LOADED.
            if (card == null) {
                card = new NativeAdView(AppContext.context);
                card.setAdListener(this);
            }
            card.loadAd();
        }

        void show() {
            Activity activity = ActivityHolder.activity;
            boolean loaded;
            synchronized (LOADED) {
                // Removal under the lock claims the ad, so one load is shown at most once.
                loaded = LOADED.remove(InterstitialAd.this);
            }
            // A missing ad is reported before a missing activity. With no activity, the ad has
            // already left LOADED, so a new loadAd is needed before the next show.
            if (!loaded || activity == null) {
                events.onError(this, new AdError(!loaded ? SelfAd.NO_AD : "no activity to show on"));
                return;
            }
            // The card may still sit in the previous dialog's frame. A view that has a parent
            // cannot be added again.
            if (card.getParent() != null) {
                ((ViewGroup) card.getParent()).removeView(card);
            }
            // This fills the card and uses up its loaded ad. A second show needs a new load.
            card.showAd();
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ImageView close = new ImageView(activity);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            final Dialog d = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            d.setContentView(frame);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            // The close button, Back and destroy all end here, so onClose fires once per shown
            // dialog.
            d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    dialog = null;
                    events.onClose(Layer.this);
                }
            });
            // Kept so that destroy can close the open dialog.
            dialog = d;
            d.show();
            // Reported only after the dialog is on screen.
            events.onShow(this);
        }

        void dismiss() {
            Dialog d = dialog;
            dialog = null;
            if (d != null) {
                d.dismiss();
            }
        }

        @Override
        public void onAdLoaded() {
            synchronized (LOADED) {
                LOADED.add(InterstitialAd.this);
            }
            events.onLoaded(this);
        }

        @Override
        public void onAdError(String msg) {
            events.onError(this, new AdError(msg));
        }

        @Override
        public void onAdClicked() {
            events.onClick(this);
        }
    }
}

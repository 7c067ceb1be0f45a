/*
 * Shows an AlertDialog with a NativeAdView inside, then starts the card's ad load. The
 * SelfAdListener callbacks then reach the AdEventListener, each time passing this dialog as the
 * adapter.
 */
package com.kg.utils.adboost;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import ad.adapter.AdAdapterMarker;
import ad.adapter.AdEventListener;
import ad.adapter.SelfAdListener;

/**
 * Exit dialog with a self-promotion ad (a NativeAdView): OK reports onExit, Cancel or Back
 * reports onNo. The dialog is shown even when no ad loads, so the user can still leave.
 */
public class ExitAdDialog extends SelfAdListener implements AdAdapterMarker {

    private final AdEventListener events;
    private NativeAdView card;

    public ExitAdDialog(AdEventListener events) {
        this.events = events;
    }

    public void show(Activity activity) {
        // A new card is built for each show, and this object is its listener, so load results come
        // back to the callbacks below.
        card = new NativeAdView(activity);
        card.setAdListener(this);
        new AlertDialog.Builder(activity)
                .setView(card)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        events.onExit(ExitAdDialog.this);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        events.onNo(ExitAdDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        events.onNo(ExitAdDialog.this);
                    }
                })
                .show();
        // The load starts only after the dialog is on screen, so the dialog never waits for the
        // network.
        card.loadAd();
    }

    @Override
    public void onAdLoaded() {
        // The card is shown before the loaded event goes out.
        card.showAd();
        events.onAdLoaded(this);
    }

    @Override
    public void onAdError(String msg) {
        // The plain message is wrapped in this package's AdError for the event listener.
        events.onAdError(this, new AdError(msg));
    }

    @Override
    public void onAdClicked() {
        events.onAdClicked(this);
    }
}

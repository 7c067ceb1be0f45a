package ad.adapter;

import android.app.Activity;

import com.kg.utils.adboost.ExitAdDialog;

/**
 * Holds the host's exit callback (e.g. a com.kg.utils.ExitListener) and shows the
 * self-promotion exit dialog, whose events reach callback through an AdListenerAdapter.
 */
public class AdCallbackHolder {

    ExitCallback callback;

    public AdCallbackHolder(ExitCallback callback) {
        this.callback = callback;
    }

    /** Shows the exit dialog with a self-promotion ad over the given activity. */
    public void showExitAd(Activity activity) {
        // A new dialog on each call; its events reach callback through an AdListenerAdapter that
        // holds this.
        new ExitAdDialog(new AdListenerAdapter(this)).show(activity);
    }
}

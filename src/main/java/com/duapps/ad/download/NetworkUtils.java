/*
 * Two stateless helpers: a connectivity check and a conversion from dp to whole pixels.
 */
package com.duapps.ad.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // Any exception, such as a missing service, leaves this false, so true means only that an
        // active network is connected or connecting.
        boolean networkState = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;

            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }

            if (networkInfo != null
                    && networkInfo.isConnectedOrConnecting()) {
                networkState = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkState;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5.0, so 5 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + .5f);
    }
}

/*
 * Contract for one loaded ad: its channel name, whether it is ready, and a show call for a
 * placement.
 */
package com.duapps.ad.download;

import android.content.Context;

public interface AdProvider {
    String getName();

    boolean isReady();

    void show(Context context, int placementId);
}

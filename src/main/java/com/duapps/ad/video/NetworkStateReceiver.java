package com.duapps.ad.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duapps.ad.download.NetworkUtils;

/**
 * Keeps networkAvailable current on connectivity changes; VideoSdk.init sets it first.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Shared by the whole process; each broadcast overwrites it with the current state.
     */
    public static boolean networkAvailable;

    @Override
    public void onReceive(Context context, Intent intent) {
        networkAvailable = NetworkUtils.isNetworkAvailable(context);
    }
}

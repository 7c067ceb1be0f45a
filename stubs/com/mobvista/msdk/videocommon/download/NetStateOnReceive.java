// Stand-in for Mobvista SDK's com.mobvista.msdk.videocommon.download.NetStateOnReceive, written
// for this project from its call sites; it is not the vendor's code.
package com.mobvista.msdk.videocommon.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Registered by the project for connectivity changes; the stand-in downloads nothing. */
public class NetStateOnReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

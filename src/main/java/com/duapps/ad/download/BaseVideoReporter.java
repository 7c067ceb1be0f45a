/*
 * Base for reporters, carrying the SharedPreferences that VideoSdk.init assigns.
 */
package com.duapps.ad.download;

import android.content.SharedPreferences;

public abstract class BaseVideoReporter implements VideoReporter {
    SharedPreferences prefs;
}

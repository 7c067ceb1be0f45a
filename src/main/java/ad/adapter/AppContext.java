package ad.adapter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide context and configuration shared by the ad, data and task layers.
 */
public class AppContext {
    /**
     * Static holders with no setter here; each stays null until assigned.
     */
    public static Application application;
    /**
     * Used for SDK calls, e.g. new AdxmiInterstitial.
     */
    public static Context context;
    /** The application's manifest meta-data; null when the manifest declares none. */
    public static Bundle config;
    /** Runtime settings (SettingsManager fills them); a missing key reads as null. */
    public static Bundle settings = new Bundle();
    /** Values handed over by the host at run time, e.g. "vunglePlacements". */
    public static Map<String, Object> store = new HashMap<String, Object>();
}

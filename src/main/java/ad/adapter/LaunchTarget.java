package ad.adapter;

import android.app.Activity;
import android.content.Context;

/**
 * The foreground Activity that ad SDKs launch from; AppLifecycle keeps it equal to
 * ActivityHolder.activity.
 */
public class LaunchTarget {
    /**
     * Null until first set. Being static, it holds the Activity until it is replaced.
     */
    public static Activity activity;
    public static Context target;
}

package ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the foreground Activity: ActivityHolder.activity is the one holder, and
 * LaunchTarget.activity / LaunchTarget.target are set from it in the same place. It is set when
 * an activity resumes and cleared when that activity pauses or is destroyed.
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final AppLifecycle INSTANCE = new AppLifecycle();

    private Application application;

    public static AppLifecycle get() {
        return INSTANCE;
    }

    /**
     * Registers the callbacks once per application; a null application or a second call for the
     * same one does nothing.
     */
    public synchronized void init(Application application) {
        // Only the same instance is skipped; a different Application is stored and registered too,
        // and the earlier registration stays.
        if (application == null || application == this.application) {
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    private static void setForeground(Activity activity) {
        ActivityHolder.activity = activity;
        // All three holders take the same value, so readers of any one see the same activity.
        LaunchTarget.activity = ActivityHolder.activity;
        LaunchTarget.target = ActivityHolder.activity;
    }

    private static void clearIfForeground(Activity activity) {
        // Identity check, so a late pause of an activity that is no longer the holder does not
        // clear a newer one.
        if (ActivityHolder.activity == activity) {
            setForeground(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume, not create or start, marks the foreground; between a pause and the next resume
        // the holders are null.
        setForeground(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        clearIfForeground(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        clearIfForeground(activity);
    }
}

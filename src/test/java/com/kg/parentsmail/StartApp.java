package com.kg.parentsmail;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's host here: Robolectric creates the Application the manifest names and starts the
 * launcher activity; this prints what the app did. Run it with `mvn -q test -Dtest=StartApp`
 * (the name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // setup runs create, start and resume, as a launch would.
        WebViewDemo activity = Robolectric.buildActivity(WebViewDemo.class).setup().get();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Every tag's log since start, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        WebView web = activity.findViewById(R.id.webview);
        // The last URL the page's WebView was given.
        System.out.println("WebViewDemo loaded: " + shadowOf(web).getLastLoadedUrl());
    }
}

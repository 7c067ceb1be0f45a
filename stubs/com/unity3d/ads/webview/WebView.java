// Stand-in for Unity Ads SDK's com.unity3d.ads.webview.WebView, written for this project from its
// call sites; it is not the vendor's code. The project only calls the static
// setWebContentsDebuggingEnabled(boolean), inherited from android.webkit.WebView.
package com.unity3d.ads.webview;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }
}

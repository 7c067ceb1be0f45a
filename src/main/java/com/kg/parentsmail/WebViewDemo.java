/*
 * Shows bundled HTML pages in a WebView, inside a window shrunk to a fraction of the screen, and
 * lets the page's JavaScript switch between a main page, a privacy page and a terms page. The
 * JavaScript bridge methods run off the main thread, so they post their work to mHandler, which
 * loads the new page and records it in currentIndex. The back key and backClick both read
 * currentIndex. From a secondary page they reload the main page and reset the index, and from the
 * main page they close the activity.
 */
package com.kg.parentsmail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Field;

@SuppressWarnings("deprecation")
public class WebViewDemo extends Activity {
    private WebView mWebView;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so posted runnables touch the WebView there.
     */
    private Handler mHandler = new Handler();
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this instance, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static Activity _activity;
    private static final String LOG_TAG = "WebViewDemo";
    private final byte WEB_STATE_MAIL = 0;
    private final byte WEB_STATE_PRIVACY = 1;
    private final byte WEB_STATE_TERMS = 2;
    /**
     * Records which page is shown; it changes only on the main thread, in the posted runnables and
     * the back handlers.
     */
    private byte currentIndex = WEB_STATE_MAIL;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"}) @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        _activity=this;
        setContentView(R.layout.kg_dialog);
        Intent intent = getIntent();
        // Fraction of the screen the window takes, defaulting to 0.8 when the intent carries no
        // "size" extra.
        double size = intent.getDoubleExtra("size", 0.8);
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // With size 0.8 on a 1080 by 1920 display, the window becomes 864 wide and 1536 high; the
        // int cast truncates any fraction.
        lp.height = (int) (display.getHeight() * size); // 高度设置为屏幕的size
        lp.width = (int) (display.getWidth() * size); // 宽度设置为屏幕的size
        this.getWindow().setAttributes(lp);
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Page scripts reach the bridge's annotated methods through the global name forparentmail.
        mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "forparentmail");
        mWebView.loadUrl("file:///android_asset/forparentmail.html");
    }

    @Override
    protected void onDestroy() {
        if (_activity == this) _activity = null;
        super.onDestroy();
    }

    public void setZoomControlGone(View view) { // 去掉放大缩小控件
        Class classType;
        Field field;
        try {
            classType = WebView.class;
            // Reads a private WebView field by reflection; if the field does not exist, the
            // exception is printed and the zoom controls stay as they are.
            field = classType.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(view);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                // Swaps in a controller whose zoom buttons were hidden above.
                field.set(view, zoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    /**
     * On the main page this closes the activity; on either secondary page it reloads the main page
     * and marks it current instead.
     */
    public void backClick(View view) { // back键
        switch (this.currentIndex) {
            case WEB_STATE_MAIL:
                finish();
                break;
            case WEB_STATE_PRIVACY:
                mWebView.loadUrl("file:///android_asset/forparentmail.html");
                currentIndex = WEB_STATE_MAIL;
                break;

            case WEB_STATE_TERMS:
                mWebView.loadUrl("file:///android_asset/forparentmail.html");
                currentIndex = WEB_STATE_MAIL;
                break;
        }
    }

    /**
     * Same routing as backClick, except that on the main page the default back behaviour runs.
     */
    @Override
    public void onBackPressed() { // 重写物理返回键
        switch (this.currentIndex) {
            case WEB_STATE_MAIL:
                super.onBackPressed();
                break;
            case WEB_STATE_PRIVACY:
                mWebView.loadUrl("file:///android_asset/forparentmail.html");
                currentIndex = WEB_STATE_MAIL;
                break;

            case WEB_STATE_TERMS:
                mWebView.loadUrl("file:///android_asset/forparentmail.html");
                currentIndex = WEB_STATE_MAIL;
                break;
        }
    }

    final class MyWebChromeClient extends WebChromeClient {

        /**
         * Logs the alert text and confirms it at once, so no dialog appears and the script
         * continues; returning true tells the WebView the alert was handled.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.d(LOG_TAG, message);
            result.confirm();
            return true;
        }
    }

    final class DemoJavaScriptInterface {
        @JavascriptInterface
        public void clickOnAndroid() {
            mHandler.post(new Runnable() {
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void privacyClickOnAndroid() {
            // The page load and the index update run together on the main thread, keeping
            // currentIndex in step with what the back handlers will undo.
            mHandler.post(new Runnable() {
                public void run() {
                    mWebView.loadUrl("file:///android_asset/privacy.html");
                    currentIndex = WEB_STATE_PRIVACY;
                }
            });
        }

        @JavascriptInterface
        public void termsClickOnAndroid() {
            mHandler.post(new Runnable() {
                public void run() {
                    mWebView.loadUrl("file:///android_asset/terms.html");
                    currentIndex = WEB_STATE_TERMS;
                }
            });
        }

        @JavascriptInterface
        public void hereClickOnAndroid() {
            mHandler.post(new Runnable() {
                public void run() {

                }
            });
        }
    }

}

/*
 * A WebView preset for in-SDK pages, with the same settings applied by both constructors. It has a
 * transparent background, an app cache in the application cache directory, no zoom, a wide
 * viewport with single-column layout, and JavaScript on. Page scripts can call the JsBridge
 * exposed as androidUtils, either to open a URL in the external browser or to close the view. Page
 * titles and close requests go to one TitleListener set by the host.
 */
package com.aldavio.sdk.msdk.module.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldavio.sdk.msdk.utils.WebUrlUtils;

public class ProgressWebView extends WebView {

    public ProgressWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new TitleChromeClient());
        setBackgroundColor(Color.TRANSPARENT);
        // The cache cap is 1024 * 1024 * 5 = 5,242,880 bytes.
        getSettings().setAppCacheMaxSize(1024 * 1024 * 5);
        String appCacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath();

        getSettings().setAppCachePath(appCacheDir);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportZoom(false);
        getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setJavaScriptEnabled(true);
        String originUserAgentString = getSettings().getUserAgentString();
        // Every occurrence is replaced, so "Linux; Android 10" in the agent becomes "Linux;
        // androidWebView 10".
        getSettings().setUserAgentString(originUserAgentString.replace("Android", "androidWebView"));
        // Exposed to page scripts as the global androidUtils, and only methods marked
        // @JavascriptInterface can be called.
        addJavascriptInterface(new JsBridge(), "androidUtils");
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new TitleChromeClient());
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setAppCacheMaxSize(1024 * 1024 * 5);
        String appCacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath();

        getSettings().setAppCachePath(appCacheDir);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportZoom(false);
        getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setJavaScriptEnabled(true);
        String originUserAgentString = getSettings().getUserAgentString();
        getSettings().setUserAgentString(originUserAgentString.replace("Android", "androidWebView"));
        addJavascriptInterface(new JsBridge(), "androidUtils");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        /*WebView的滚动方法*/
    }

    /**
     * Callbacks for the host: onTitleChanged comes from the chrome client, onClose from the page
     * through JsBridge.
     */
    interface TitleListener {
        void onTitleChanged(String title);

        void onClose();
    }

    /**
     * A single slot: setting a new listener replaces the old one, and it may be null.
     */
    private TitleListener mOnReceivedTitleListener;

    public void setOnReceivedTitleListener(TitleListener onReceivedTitleListener) {
        this.mOnReceivedTitleListener = onReceivedTitleListener;
    }

    public class TitleChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            /*WebView获取页面title的回调*/
            if (mOnReceivedTitleListener != null) {
                mOnReceivedTitleListener.onTitleChanged(title);
            }
        }
    }

    /**
     * Its methods are called from page JavaScript on a WebView background thread, not on the UI
     * thread.
     */
    public class JsBridge {
        /**
         * 在webview中使用系统浏览器打开url
         *
         * @param url 要打开的地址
         */
        @JavascriptInterface
        public void OpenUrl(String url) {

            Log.i("ftgame m web", " web open url by browser:" + url);
            WebUrlUtils.openUrl(ProgressWebView.this.getContext(), url);
        }

        @JavascriptInterface
        public void closeView() {
            Log.i("ftgame m web", "onClose ");
            // Assumes a listener is set; NoticeDialog registers NoticeWebListener, which dismisses
            // the dialog.
            mOnReceivedTitleListener.onClose();
        }
    }

}

/*
 * WebView subclass that applies one fixed configuration in each constructor: JavaScript and DOM
 * storage on, no page caching, file access allowed, no scrollbars, zoom supported without built-in
 * controls, and database and app-cache paths in the app's private storage. Several settings are
 * called by name through ReflectUtils.invoke rather than directly. Software rendering is chosen
 * with setEnableHardwareAccelerated(false) and applied lazily: the next onDraw that sees a
 * hardware-accelerated canvas switches the view to a software layer.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.aldavio.sdk.msdk.utils.ReflectUtils;

/**
 * 继承WebView，对WebView进行一些设置
 *
 */
public class WebViewBase extends WebView {
    /**
     * Defaults to true, meaning onDraw leaves the layer type alone.
     */
    private boolean hardwareAccelerated = true;

    public WebViewBase(Context context) {
        super(context);
        // Only this constructor tags the view with WebView.class; views inflated from XML get no
        // tag.
        setTag(WebView.class);
        configureSettings();
    }

    public WebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    public WebViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureSettings();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        // 适应mdpi(160dpi)、hdpi(240dpi)、xhdpi(320dpi)等不同显示密度
        setInitialScale(0);
        // 不显示垂直滚动条
        setVerticalScrollBarEnabled(false);
        // 不显示水平滚动条
        setHorizontalScrollBarEnabled(false);
        // 设置焦点（通过触摸）
        requestFocusFromTouch();
        requestFocus();
        // 设置WebVie元素可获焦点
        setFocusable(true);

        final WebSettings webSettings = getSettings();
        // 设置默认字符编码为utf-8
        webSettings.setDefaultTextEncodingName("utf-8");
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 页面加载完之前请求焦点
        webSettings.setNeedInitialFocus(true);

        // The WebView stores neither form data nor passwords.
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        ReflectUtils.invoke(webSettings, "setPluginsEnabled", new Object[]{true});
        // Zoom is supported, but the built-in zoom controls stay off.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches from the network every time, while the app cache and database
        // storage set below stay enabled.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);

        ReflectUtils.invoke(webSettings, "setDomStorageEnabled", new Object[]{true});
        // This and the next check apply only below Honeycomb and Jelly Bean; newer devices skip
        // both calls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ReflectUtils.invoke(webSettings, "setNavDump", new Object[]{true});
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            ReflectUtils.invoke(webSettings, "setPageCacheCapacity", new Object[]{20});
        }
        ReflectUtils.invoke(webSettings, "setDatabaseEnabled", new Object[]{true});
        // getDir creates the private directory on first use.
        ReflectUtils.invoke(webSettings, "setDatabasePath", new Object[]{getDataBasePath()});
        // 8 * 1024 * 1024 = 8388608 bytes, an 8 MiB cap, passed as a long.
        long MAX_SIZE = 8 * 1024 * 1024;
        ReflectUtils.invoke(webSettings, "setAppCacheMaxSize", new Object[]{MAX_SIZE});
        ReflectUtils.invoke(webSettings, "setAppCacheEnabled", new Object[]{true});
        // The app cache sits in the application cache directory, which the system may clear.
        ReflectUtils.invoke(webSettings, "setAppCachePath", new Object[]{getAppCachePath()});
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onDraw(Canvas canvas) {
        // While hardware acceleration is enabled, the default, onDraw changes nothing.
        if (!hardwareAccelerated) {
            updateLayerType(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * 设置是否开启硬件加速
     *
     * @param enabled true为开启，false为关闭。默认为true
     */
    public void setEnableHardwareAccelerated(boolean enabled) {
        // Only stores the flag; a disabled flag takes effect on the next onDraw.
        if (hardwareAccelerated != enabled) {
            hardwareAccelerated = enabled;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateLayerType(Canvas canvas) {
        // After the switch, later canvases are no longer hardware accelerated, so this stops
        // firing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && canvas.isHardwareAccelerated()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Absolute path of the app's cache directory, used as the app-cache path.
     */
    private String getAppCachePath() {
        return getContext().getApplicationContext().getCacheDir().getAbsolutePath();
    }

    private String getDataBasePath() {
        return getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
    }
}

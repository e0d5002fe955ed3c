/*
 * A full-screen dialog that shows a web page in a ProgressWebView once a URL is supplied. The URL
 * can come from the constructor, setUrl or resolveUrl, but it must arrive before the dialog is
 * created. Page downloads are handed to NoticeDownloadListener, and a close request from the page
 * reaches NoticeWebListener, which dismisses the dialog. With no URL the layout is still shown,
 * but the web view is never looked up or configured.
 */
package com.aldavio.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.WebUrlUtils;

public class NoticeDialog extends Dialog {

    private ProgressWebView webView;


    private String url;
    private Boolean dismissable;
    /**
     * Set only through the override below, which keeps the title here and does not set the
     * window's own title.
     */
    private CharSequence title;
    private Context context;

    /**
     * Both public constructors resolve the sim_Mdialog style by name and pass it to the theme
     * constructor.
     */
    public NoticeDialog(Context context, boolean dismissable) {
        this(context, LayoutUtil.getIdByName("sim_Mdialog", "style", context.getPackageName(), context));
        this.context = context;
        this.dismissable = dismissable;
    }

    public NoticeDialog(Context context, boolean dismissable, String url) {
        this(context, LayoutUtil.getIdByName("sim_Mdialog", "style", context.getPackageName(), context));
        this.context = context;
        this.dismissable = dismissable;
        this.url = url;
    }


    NoticeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setAttributes(getWindow().getAttributes());
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the full-size layout params are given explicitly to
        // setContentView below.
        View rootView = inflater.inflate(LayoutUtil.getIdByName("sim_notice_dialog", "layout", context.getPackageName(), context), null);

        // The page is loaded only here, and onCreate runs once, so a URL set after the first show
        // is not loaded.
        if (!TextUtils.isEmpty(url)) {
            webView = (ProgressWebView) rootView.findViewById(LayoutUtil.getIdByName("sim_webview_notice", "id", context.getPackageName(), context));

            webView.setDownloadListener(new NoticeDownloadListener(this));

            LogUtil.w("SDKNoticeDialog mUrl：" + url);
            webView.loadUrl(url);
            webView.setOnReceivedTitleListener(new NoticeWebListener(this));
        }

        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Unlike setUrl, this passes the URL through WebUrlUtils.appendAuthParams before storing it.
     */
    public void resolveUrl(String url) {
        this.url = WebUrlUtils.appendAuthParams(getContext(), url);
        LogUtil.w("SDKNoticeDialog mUrl:" + this.url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //监听返回事件
        if (webView != null) {
            // When the page has history, it also steps back one page after the default back
            // handling.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
    }
}

/*
 * Shows the user agreement page in a progress web view inside a dialog. The view has a close
 * button and a JavaScript bridge named "androidUtils" whose closeView lets the page close the same
 * dialog. createView must run before bindListeners, because it sets the close button and web view
 * that they use.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.aldavio.sdk.gamesdk.module.common.view.base.BaseView;
import com.aldavio.sdk.gamesdk.module.common.web.PayJsBridge;
import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.msdk.module.views.ProgressWebView;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

public class AgreementView extends BaseView {
    Dialog dialog;
    private View rootView;
    ImageView closeButton;
    private ProgressWebView webView;

    public AgreementView(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public View createView() {
        this.rootView = LayoutUtil.inflate(this.context, "sim_login_agreement");
        this.closeButton = (ImageView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_close", "id", this.context));
        this.webView = (ProgressWebView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_webview_notice", "id", this.context.getPackageName(), this.context));
        this.webView.loadUrl(ApiUrls.userAgreementUrl);
        // The bridge is built after webView is assigned, because its constructor passes
        // AgreementView.this.webView to PayJsBridge.
        this.webView.addJavascriptInterface(new AgreementJsBridge(this.context), "androidUtils");
        String webUserAgent = this.webView.getSettings().getUserAgentString();
        // String.replace swaps every "Android" in the user agent for "androidWebView", not only
        // the first match.
        this.webView.getSettings().setUserAgentString(webUserAgent.replace("Android", "androidWebView"));
        return this.rootView;
    }

    @Override
    public void bindListeners() {
        this.closeButton.setOnClickListener(new AgreementCloseListener(this));
    }

    /**
     * Adds a page-callable closeView to PayJsBridge. The context must be an Activity, or the cast
     * in the constructor throws ClassCastException.
     */
    public class AgreementJsBridge extends PayJsBridge {
        public AgreementJsBridge(Context context) {
            super((Activity) context, AgreementView.this.webView);
        }
        @JavascriptInterface
        public void closeView() {
            AgreementView.this.dialog.dismiss();
        }
    }
}

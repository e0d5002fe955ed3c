/*
 * Shows a payment page in a full-screen dialog that hosts a WebView, and turns the page's outcome
 * into a call on SIMResultListener. The page reports through the JavaScript object "payUtils"
 * (PayBridge), and the back key goes through a confirmation prompt. Both paths send PayHandler a
 * code (0 fail, 1 success, 2 cancel), and the handler dismisses the dialog and calls onPayFail,
 * onPaySuccess or onPayCancel. PayPageListener receives page events from both web clients and
 * drives the LoadingDialog. The floating button is hidden in onCreate; the handler and the
 * load-error path show it again after they dismiss.
 */
package com.aldavio.sdk.gamesdk.module.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.aldavio.sdk.gamesdk.module.common.web.PageLoadListener;
import com.aldavio.sdk.gamesdk.module.common.web.PayChromeClient;
import com.aldavio.sdk.gamesdk.module.common.web.PayJsBridge;
import com.aldavio.sdk.gamesdk.module.common.web.PayWebViewClient;
import com.aldavio.sdk.gamesdk.module.common.web.WebViewBase;
import com.aldavio.sdk.gamesdk.module.floating.FloatButtonController;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.IError;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.LoadingDialog;
import com.aldavio.sdk.msdk.utils.ToastUtils;

import java.util.List;

public class PayDialog extends Dialog {

    private PayChromeClient chromeClient = null;
    private PayWebViewClient webViewClient = null;

    Context context;
    /**
     * May be null, in which case each outcome method shows a toast instead.
     */
    SIMResultListener resultListener;

    WebViewBase webView;
    private LoadingDialog loadingDialog;

    private String url;

    /**
     * Built with Handler's no-argument constructor while the dialog is constructed, so it is bound
     * to the Looper of the thread that creates the dialog. Bridge calls, which arrive on a WebView
     * background thread, are handled there.
     */
    private Handler handler = new PayHandler(this);
    private PageLoadListener pageListener = new PayPageListener(this);

    public PayDialog(Context context, String url, SIMResultListener resultListener) {
        super(context);
        this.context = context;
        this.url = url;
        this.resultListener = resultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is looked up by resource name at runtime through LayoutUtil.
        getContext().setTheme(LayoutUtil.getIdByName("sim_Mdialog", "style", context));

        FloatButtonController.getInstance().hideFloat();

        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams mlayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(mlayout);

        layout.setBackgroundDrawable(null);

        webView = new WebViewBase(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(webView);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Both clients share one pageListener, so progress and page events reach the same loading
        // dialog.
        chromeClient = new PayChromeClient(context, pageListener);
        webViewClient = new PayWebViewClient(context, pageListener);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // Page scripts call payUtils.paySuccess(), payFail() or payClose().
        webView.addJavascriptInterface(new PayBridge(context), "payUtils");
        webView.getSettings().setDomStorageEnabled(true);

        // Created before loadUrl so that onPageStarted finds it ready. The back key can cancel it,
        // but a touch outside cannot.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);

        webView.loadUrl(url);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public class PayBridge extends PayJsBridge {
        public PayBridge(Context context) {
            // The context is cast to Activity, so the dialog must be created with an Activity
            // context, or onCreate throws ClassCastException.
            super((Activity) context, PayDialog.this.webView);
        }

        @Override
        @JavascriptInterface
        public void payClose() {
            // Each bridge method runs the superclass behaviour first and then posts its result
            // code.
            super.payClose();
            sendPayResult(2);
        }

        @Override
        @JavascriptInterface
        public void paySuccess() {
            super.paySuccess();
            sendPayResult(1);
        }

        @Override
        @JavascriptInterface
        public void payFail() {
            super.payFail();
            sendPayResult(0);
        }
    }

    public void sendPayResult(int type) {
        // This only posts the code. Dismissing and the callback happen later in PayHandler, and
        // only while the dialog is still showing.
        handler.sendEmptyMessage(type);
    }

    // 支付成功
    final void onPaySuccess() {
        // A success carries an empty Bundle.
        if (resultListener != null) {
            resultListener.onSuccess(new Bundle());
        } else {
            ToastUtils.showToast(context, "支付成功");
        }
    }

    // 支付失败
    void onPayFail(String msg) {
        if (resultListener != null) {
            resultListener.onFail(IError.PAY_FAILD, msg);
        } else {
            ToastUtils.showToast(context, msg);
        }
    }

    // 支付取消
    final void onPayCancel(String msg) {
        if (resultListener != null) {
            resultListener.onFail(IError.CANCEL_PAY, msg);
        } else {
            ToastUtils.showToast(context, msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first event of a back press shows the prompt; repeated events from a held key
        // go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage("您确定要退出支付吗？").setCancelable(false)
                    .setPositiveButton("确定", new PayConfirmListener(this))
                    .setNegativeButton("取消", new PayCancelListener(this)).show();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    final void showLoading() {
        // If null it is recreated, without the cancel settings applied in onCreate.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    final void hideLoading() {
        try {
            // Dismiss errors are printed and ignored, so a page-finished callback never throws
            // from here.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void updateLoading(String text) {
        // Progress text is dropped while the indicator is hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(text);
        }
    }

    /**
     * Returns true when at least one activity resolves the intent (query flags 0). The web client
     * calls it before startActivity.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                0);
        return list.size() > 0;
    }
}

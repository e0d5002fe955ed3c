/*
 * Connects the web clients' page events to PayDialog. A page start shows the loading dialog,
 * progress updates its text, and a finish hides it. A load error reports PAY_FAILD to the result
 * listener, closes the dialog and restores the floating button.
 */
package com.aldavio.sdk.gamesdk.module.pay;

import com.aldavio.sdk.gamesdk.module.common.web.PageLoadListener;
import com.aldavio.sdk.gamesdk.module.floating.FloatButtonController;
import com.aldavio.sdk.msdk.model.IError;
import com.aldavio.sdk.msdk.utils.ToastUtils;

class PayPageListener implements PageLoadListener {

    final PayDialog payDialog;

    PayPageListener(PayDialog payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public void onPageStarted(String url) {
        payDialog.showLoading();
    }

    @Override
    public void onProgressChanged(int progress) {
        // For example, progress 42 gives the text " 42 %".
        payDialog.updateLoading(" " + progress + " %");
    }

    @Override
    public void onPageFinished() {
        try {
            payDialog.hideLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(String error) {
        // This path calls the listener directly instead of going through PayHandler. Once the
        // dialog is dismissed, any code posted later finds it not showing and is dropped. The
        // toast in finally appears even if dismiss throws.
        if (payDialog.resultListener != null)
            payDialog.resultListener.onFail(IError.PAY_FAILD, error);
        try {
            payDialog.dismiss();
            FloatButtonController.getInstance().showFloat(payDialog.context);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            ToastUtils.showToast(payDialog.context, error);
        }
    }
}

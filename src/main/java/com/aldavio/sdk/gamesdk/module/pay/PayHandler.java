/*
 * Turns a result code posted by PayDialog into the dialog's outcome. It stops the page load,
 * dismisses the dialog and shows the floating button again, then maps 0 to failure, 1 to success
 * and 2 to cancellation; 3 is only logged.
 */
package com.aldavio.sdk.gamesdk.module.pay;

import android.os.Handler;
import android.os.Message;

import com.aldavio.sdk.gamesdk.module.floating.FloatButtonController;
import com.aldavio.sdk.msdk.utils.LogUtil;

class PayHandler extends Handler {
    final PayDialog payDialog;

    PayHandler(PayDialog payDialog) {
        super();
        this.payDialog = payDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if(null != payDialog.webView) {
                payDialog.webView.stopLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dismissal happens before the switch, so code 3 or any unknown value still closes the
        // dialog with no callback.
        if (payDialog.isShowing()) {
            payDialog.dismiss();
            FloatButtonController.getInstance().showFloat(payDialog.context);
        } else {
            // 支付页已关闭，结果已经给过（如页面报了成功后再确认退出），不再回调
            return;
        }

        switch (msg.what) {
            case 0:
                payDialog.onPayFail("支付失败");
                break;

            case 1:
                payDialog.onPaySuccess();
                break;

            case 2:
                payDialog.onPayCancel("支付取消");
                break;

            case 3:
                LogUtil.w("支付跳转");
                break;
        }
    }
}

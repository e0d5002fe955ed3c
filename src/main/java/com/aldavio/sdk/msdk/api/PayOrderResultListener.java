/*
 * Wraps the caller's listener for orders paid through SdkController when the decrypted flag is
 * "1". Success forwards the Bundle and then logs the purchase and a pay-success event. Failure
 * forwards the code and message and then reports pay-fail.
 */
package com.aldavio.sdk.msdk.api;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.service.HttpManager;
import com.aldavio.sdk.service.ToutiaoAnalytics;

class PayOrderResultListener implements SIMResultListener {

    final PayHttpCallback payHandler;

    PayOrderResultListener(PayHttpCallback pay) {
        payHandler = pay;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        payHandler.listener.onSuccess(bundle);
        // The cast truncates toward zero, so an amount of 0.99 is recorded as 0.
        ToutiaoAnalytics.getInstance().recordPurchase("gameCoin", payHandler.payInfo.getProductName(), "0", 1, "weixin", "CNY", true, (int) payHandler.payInfo.getDmoney());
        HttpManager.getInstance().report(SDKConstant.EVENT_PAY_SUCCESS);
    }

    @Override
    public void onFail(int code, String msg) {
        payHandler.listener.onFail(code, msg);
        HttpManager.getInstance().report(SDKConstant.EVENT_PAY_FAIL);
    }

}

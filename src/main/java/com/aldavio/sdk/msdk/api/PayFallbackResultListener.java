/*
 * Wraps the caller's listener for orders paid through Platform.payPlatform. On success it forwards
 * the Bundle to the caller first, then records the purchase and a pay-success event. On failure it
 * forwards the code and message, then reports pay-fail.
 */
package com.aldavio.sdk.msdk.api;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.service.HttpManager;
import com.aldavio.sdk.service.ToutiaoAnalytics;

class PayFallbackResultListener implements SIMResultListener {

    final PayHttpCallback payHandler;

    PayFallbackResultListener(PayHttpCallback pay) {
        payHandler = pay;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        payHandler.listener.onSuccess(bundle);
        // The int cast drops the fraction, so a dmoney of 6.5 is recorded as 6.
        ToutiaoAnalytics.getInstance().recordPurchase("gameCoin", payHandler.payInfo.getProductName(), "0", 1, "weixin", "CNY", true, (int)payHandler.payInfo.getDmoney());
        HttpManager.getInstance().report(SDKConstant.EVENT_PAY_SUCCESS);
    }

    @Override
    public void onFail(int code, String msg) {
        payHandler.listener.onFail(code, msg);
        HttpManager.getInstance().report(SDKConstant.EVENT_PAY_FAIL);
    }

}

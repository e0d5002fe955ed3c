/*
 * Callback for the pay button's SDK call; it reports only success or failure in statusText,
 * ignoring the result bundle, the failure code and the failure message.
 */
package com.aldavio.sdk.demo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class PayListener implements SIMResultListener {
    final MainActivity activity;

    PayListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        activity.statusText.setText("支付成功");
    }

    @Override
    public void onFail(int code, String msg) {
        activity.statusText.setText("支付失败");
    }
}

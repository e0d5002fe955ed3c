/*
 * Handles the reply to a verification-code request. A 200 code starts a 60-second countdown on the
 * code button through the controller and shows a confirmation toast. Any other code shows the
 * server's message instead.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import android.widget.TextView;

import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.utils.ToastUtils;

class SendCodeCallback implements FTHttpClient.HttpCallback {
    final PhoneCodeController controller;
    final TextView codeView;

    SendCodeCallback(PhoneCodeController controller, TextView codeView) {
        super();
        this.controller = controller;
        this.codeView = codeView;
    }

    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public void onSuccess(HttpResponse response) {
        if(response.getCode() == 200) {
            this.controller.startCountdown(60, this.codeView);
            ToastUtils.showToast(this.controller.context, "验证码已发送，请耐心等待！");
        } else {
            ToastUtils.showToast(this.controller.context, response.getMessage());
        }
    }
}

/*
 * Handles the reply to the phone-binding SMS request. On code 200 it toasts a confirmation and
 * starts a 60-second countdown on the send button through VerifyCodeHelper. Any other code toasts
 * the server message.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import android.widget.TextView;

import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.utils.ToastUtils;

class SmsSendCallback implements FTHttpClient.HttpCallback {
    final VerifyCodeHelper presenter;
    final TextView sendButton;

    SmsSendCallback(VerifyCodeHelper verifyCodePresenter, TextView sendButton) {
        presenter = verifyCodePresenter;
        this.sendButton = sendButton;
    }

    @Override
    public void onFail(int code, String message) {
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        if (httpResponse.getCode() == 200) {
            ToastUtils.showToast(presenter.context, "验证码已发送，请耐心等待！");
            // startCountdown turns 60 seconds into a 60,000 ms timer.
            presenter.startCountdown(60L, sendButton);
        } else {
            ToastUtils.showToast(presenter.context, httpResponse.getMessage());
        }
    }
}

/*
 * Handles the reply to the reset-password SMS request. On code 200 it starts a 60-second countdown
 * on the send button and confirms with a toast. Any other code shows the server message instead.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import android.widget.TextView;

import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.utils.ToastUtils;

class FindPasswordSmsCallback implements FTHttpClient.HttpCallback {
    final FindPasswordPresenter presenter;
    final TextView sendButton;

    FindPasswordSmsCallback(FindPasswordPresenter findPasswordPresenter, TextView sendButton) {
        presenter = findPasswordPresenter;
        this.sendButton = sendButton;
    }

    @Override
    public void onFail(int code, String message) {
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        if (httpResponse.getCode() == 200) {
            // The countdown starts only after the server accepts the request, so a rejected
            // request leaves the button usable.
            presenter.startCountdown(60L, sendButton);
            ToastUtils.showToast(presenter.context, "验证码已发送，请耐心等待！");
        } else {
            ToastUtils.showToast(presenter.context, httpResponse.getMessage());
        }
    }
}

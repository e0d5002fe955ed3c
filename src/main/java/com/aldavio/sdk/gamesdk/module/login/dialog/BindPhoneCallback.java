/*
 * Handles the reply to a phone-binding request. The server message is shown as a toast for every
 * reply that reaches onSuccess, and on code 200 the dialog closes and GameConfig.isMobileBound is
 * set.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.utils.ToastUtils;

class BindPhoneCallback implements FTHttpClient.HttpCallback {
    final VerifyCodeHelper presenter;

    BindPhoneCallback(VerifyCodeHelper verifyCodePresenter) {
        presenter = verifyCodePresenter;
    }

    @Override
    public void onFail(int code, String message) {
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        ToastUtils.showToast(presenter.context, httpResponse.getMessage());
        if (httpResponse.getCode() == 200) {
            presenter.dialog.dismiss();
            // LoginResultCallback reads this flag and skips the bind prompt once it is true.
            GameConfig.isMobileBound = true;
        }
    }
}

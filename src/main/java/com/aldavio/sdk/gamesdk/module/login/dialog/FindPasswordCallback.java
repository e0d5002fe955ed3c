/*
 * Handles the reply to a password reset. It toasts the server message, then hands the response to
 * LoginResultHandler with a UserInfoBean carrying the new password. The dialog closes only when
 * the code is 200.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.module.login.LoginResultHandler;
import com.aldavio.sdk.msdk.utils.ToastUtils;

class FindPasswordCallback implements FTHttpClient.HttpCallback {
    final FindPasswordPresenter presenter;
    final String password;

    FindPasswordCallback(FindPasswordPresenter findPasswordPresenter, String password) {
        presenter = findPasswordPresenter;
        this.password = password;
    }

    @Override
    public void onFail(int i, String s) {
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        ToastUtils.showToast(presenter.context, httpResponse.getMessage());
        UserInfoBean userBean = new UserInfoBean();
        userBean.setPwd(password);
        // Goes through the same handleLogin path as login and registration replies, with the new
        // password placed in the bean.
        LoginResultHandler.handleLogin(presenter.context, httpResponse, userBean, presenter.dialog.getResultListener());
        if (httpResponse.getCode() == 200) {
            presenter.dialog.dismiss();
        }
    }
}

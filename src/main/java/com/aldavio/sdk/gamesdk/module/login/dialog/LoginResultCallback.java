/*
 * Handles the reply to an account login. Each response that reaches onSuccess goes to
 * LoginResultHandler with the typed password. On code 200 it decides whether to close the dialog
 * or show the phone-binding view, based on GameConfig.isMobileBound, GameConfig.bindPhoneMode and
 * BindStorage.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.storage.BindStorage;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.module.login.LoginResultHandler;

class LoginResultCallback implements FTHttpClient.HttpCallback {
    final AccountLoginPresenter presenter;
    final String password;

    LoginResultCallback(AccountLoginPresenter accountLoginPresenter, String pwd) {
        presenter = accountLoginPresenter;
        password = pwd;
    }

    @Override
    public void onFail(int code, String message) {
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        UserInfoBean userBean = new UserInfoBean();
        userBean.setPwd(password);
        LoginResultHandler.handleLogin(presenter.context, httpResponse, userBean, presenter.dialog.getResultListener());
        if (httpResponse.getCode() == 200) {
            // An already-bound phone always closes the dialog. Otherwise the mode string picks the
            // flow, and a mode other than "0", "1" or "2" leaves the dialog as it is.
            if (!GameConfig.isMobileBound) {
                if (GameConfig.bindPhoneMode.equals("0")) {//不弹出绑定界面
                    presenter.dialog.dismiss();
                } else if (GameConfig.bindPhoneMode.equals("1")) {
                    // Mode "1" shows the prompt only while BindStorage.isGameBindChecked returns
                    // false.
                    if (!BindStorage.isGameBindChecked(presenter.context)) {
                        presenter.dialog.showBindPhoneView();
                    } else {
                        presenter.dialog.dismiss();
                    }
                } else if (GameConfig.bindPhoneMode.equals("2")) {//每次都弹出绑定界面
                    presenter.dialog.showBindPhoneView();
                    // Mode "2" also makes the dialog non-cancelable, so the bind prompt cannot be
                    // closed by cancelling.
                    presenter.dialog.setCancelable(false);
                }
            } else {
                presenter.dialog.dismiss();
            }
        }
    }
}

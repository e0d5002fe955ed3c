/*
 * Handles the server reply to an account registration. Each response that reaches onSuccess is
 * passed to LoginResultHandler with a UserInfoBean holding the chosen password. On code 200 it
 * also closes the dialog, saves an image of the new credentials and records a registration event
 * with the analytics singleton.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.module.login.LoginResultHandler;
import com.aldavio.sdk.service.ToutiaoAnalytics;

class AccountRegisterCallback implements FTHttpClient.HttpCallback {
    final AccountRegisterPresenter presenter;
    final String account;
    final String password;

    AccountRegisterCallback(AccountRegisterPresenter accountRegisterPresenter, String password, String account) {
        presenter = accountRegisterPresenter;
        this.password = password;
        this.account = account;
    }

    @Override
    public void onFail(int i, String s) {
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        UserInfoBean userBean = new UserInfoBean();
        userBean.setPwd(password);
        LoginResultHandler.handleLogin(presenter.context, httpResponse, userBean, presenter.dialog.getResultListener());
        // Only code 200 counts as registered. Any other code leaves the dialog open and saves no
        // image.
        if (httpResponse.getCode() == 200) {
            presenter.dialog.dismiss();
            AccountRegisterPresenter.saveAccountImage(presenter.context, account, password);
            ToutiaoAnalytics.getInstance().registerEvent("game", true);

        }
    }
}

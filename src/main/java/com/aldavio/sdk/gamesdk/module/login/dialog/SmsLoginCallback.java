/*
 * Finishes a phone registration. It puts the typed password into a new UserInfoBean and passes it,
 * with the reply and the dialog's result listener, to LoginResultHandler.handleLogin. On a 200
 * code it also closes the dialog and records a registration event with the analytics singleton.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.module.login.LoginResultHandler;
import com.aldavio.sdk.service.ToutiaoAnalytics;

class SmsLoginCallback implements FTHttpClient.HttpCallback {
    final PhoneCodeController controller;
    final String password;

    SmsLoginCallback(PhoneCodeController phoneCodeController, String password) {
        this.controller = phoneCodeController;
        this.password = password;
    }

    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public void onSuccess(HttpResponse response) {
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setPwd(this.password);
        // Called before the code check, so handleLogin sees every reply that reaches onSuccess,
        // whatever its code.
        LoginResultHandler.handleLogin(this.controller.context, response, userInfoBean, this.controller.dialog.getResultListener());
        // Only a 200 reply closes the form; for any other code the dialog stays open for another
        // try.
        if (response.getCode() == 200) {
            this.controller.dialog.dismiss();
            ToutiaoAnalytics.getInstance().registerEvent("game", true);
        }
    }
}

/*
 * Callback for the login call; success displays the bundle's login_token, appid and cchid and
 * keeps the token in MainActivity.accessToken, which the pay button later sends, while failure
 * shows the SDK message.
 */
package com.aldavio.sdk.demo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class LoginListener implements SIMResultListener {
    final MainActivity activity;

    LoginListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        activity.statusText.setText("登陆成功:\n\n token:\n" + bundle.getString("login_token") + "\n\n appid:" + bundle.getString("appid") + "\n\n cchid:" + bundle.getString("cchid"));
        activity.accessToken = bundle.getString("login_token");
    }

    @Override
    public void onFail(int code, String msg) {
        activity.statusText.setText("登陆失败 ： " + msg);
    }
}

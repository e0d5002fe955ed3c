/*
 * Callback for the explicit change-account call; success shows login_token, appid and cchid from
 * the bundle, and failure shows the SDK message.
 */
package com.aldavio.sdk.demo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class ChangeAccountListener implements SIMResultListener {
    final MainActivity activity;

    ChangeAccountListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        activity.statusText.setText("主动切换账号成功:\n\n token:\n" + bundle.getString("login_token") + "\n\n appid:" + bundle.getString("appid") + "\n\n cchid:" + bundle.getString("cchid"));
        // Replacing accessToken here means the next pay click sends the switched account's token
        // rather than the one from the earlier login.
        activity.accessToken = bundle.getString("login_token");
    }

    @Override
    public void onFail(int code, String msg) {
        activity.statusText.setText("切换账号失败 ： " + msg);
    }
}

/*
 * Unlike the per-request listeners, one instance is registered in MainActivity.onCreate through
 * setSwitchAccountListener. Success shows login_token, appid and cchid from the bundle, and
 * failure shows the SDK message.
 */
package com.aldavio.sdk.demo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

/**
 * Handles account switches started from the floating window; like ChangeAccountListener it stores
 * the new token.
 */
class SwitchAccountListener implements SIMResultListener {
    final MainActivity activity;

    SwitchAccountListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        activity.statusText.setText("悬浮窗切换账号成功:\n\n token:\n" + bundle.getString("login_token") + "\n\n appid:" + bundle.getString("appid") + "\n\n cchid:" + bundle.getString("cchid"));
        // Overwriting accessToken makes the next pay click carry the new account's token.
        activity.accessToken = bundle.getString("login_token");
    }

    @Override
    public void onFail(int code, String msg) {
        activity.statusText.setText("悬浮窗切换账号失败 " + msg);
    }

}

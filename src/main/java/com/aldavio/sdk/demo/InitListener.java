/*
 * Callback for initSDK; success sets MainActivity.initDone, which the login and change-account
 * buttons require before calling the SDK, while failure only shows the message.
 */
package com.aldavio.sdk.demo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class InitListener implements SIMResultListener {
    final MainActivity activity;

    InitListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        activity.statusText.setText("初始化成功");
        activity.initDone = true;
    }

    @Override
    public void onFail(int code, String msg) {
        activity.statusText.setText("初始化失败：" + msg);
    }

}

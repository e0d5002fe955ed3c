/*
 * Callback registered once in MainActivity.onCreate as the SDK's back-to-login listener; for
 * either outcome it only writes a status message into the activity's text view and changes no
 * state.
 */
package com.aldavio.sdk.demo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class BackToLoginListener implements SIMResultListener {
    final MainActivity activity;

    BackToLoginListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        activity.statusText.setText("重制游戏状态，回到登陆界面，调用切换账号接口");
    }

    @Override
    public void onFail(int code, String msg) {
        activity.statusText.setText("不作处理");
    }
}

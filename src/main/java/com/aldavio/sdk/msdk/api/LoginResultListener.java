/*
 * Passes the platform's login result back to the game listener held by the LoginTask behind this
 * runnable, and logs the bundle after a success.
 */
package com.aldavio.sdk.msdk.api;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.utils.LogUtil;

class LoginResultListener implements SIMResultListener {
    final LoginRunnable loginRunnable;

    LoginResultListener(LoginRunnable loginRunnable){
        this.loginRunnable = loginRunnable;
    }
    @Override
    public void onSuccess(Bundle bundle) {
        loginRunnable.loginTask.listener.onSuccess(bundle);
        // The bundle must be non-null on success, because toString is called on it here.
        LogUtil.w("<----登陆完成==={ " + bundle.toString() + "}");
    }

    @Override
    public void onFail(int code, String errMsg) {
        loginRunnable.loginTask.listener.onFail(code, errMsg);
    }
}

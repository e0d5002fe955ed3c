/*
 * Adapts the platform's exit result for ExitTask. On success it clears the stored login token and
 * forwards the Bundle; on failure it passes the code and message through unchanged.
 */
package com.aldavio.sdk.msdk.api;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;

class ExitCallback implements SIMResultListener {

    final ExitTask task;

    ExitCallback(ExitTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        LoginDataConfig.setLoginToken(this.task.context, "");
        this.task.listener.onSuccess(bundle);
    }

    @Override
    public void onFail(int code, String msg) {
        this.task.listener.onFail(code, msg);
    }

}

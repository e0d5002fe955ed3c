/*
 * Passes the platform's account-change result on to the listener captured in ChangeAccountTask,
 * and logs the bundle after a success.
 */
package com.aldavio.sdk.msdk.api;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.utils.LogUtil;

class ChangeAccountResultListener implements SIMResultListener {
    final ChangeAccountTask changeAccountTask;

    ChangeAccountResultListener(ChangeAccountTask changeAccountTask){
        this.changeAccountTask  = changeAccountTask;
    }
    @Override
    public void onSuccess(Bundle bundle) {
        changeAccountTask.listener.onSuccess(bundle);
        // The bundle must be non-null on success, because toString is called on it after the
        // caller's callback returns.
        LogUtil.w("<----切换账号登陆完成==={ " + bundle.toString() + "}");
    }

    @Override
    public void onFail(int code, String errMsg) {
        changeAccountTask.listener.onFail(code, errMsg);
    }
}

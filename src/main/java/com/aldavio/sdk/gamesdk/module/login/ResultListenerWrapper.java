/*
 * Forwards every login result to the caller's listener unchanged. When the result is a cancelled
 * login, it also shows the floating button again with the saved context, undoing the hide done by
 * showLoginDialogWithExit before the dialog opened.
 */
package com.aldavio.sdk.gamesdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.aldavio.sdk.gamesdk.module.floating.FloatButtonController;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.IError;

class ResultListenerWrapper implements SIMResultListener{
    private final LoginManager manager;
    private final SIMResultListener listener;
    private final Context context;

    public ResultListenerWrapper(LoginManager manager, SIMResultListener listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        listener.onSuccess(bundle);
    }

    @Override
    public void onFail(int code, String message) {
        listener.onFail(code, message);

        if (code == IError.CANCEL_LOGIN) {
            FloatButtonController.getInstance().showFloat(context);
        }
    }
}

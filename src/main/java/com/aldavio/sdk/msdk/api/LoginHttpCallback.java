/*
 * Handles the server reply to a login request. A transport failure reaches the listener as code
 * 203 with the transport's description, and its original code is dropped. Any delivered response,
 * whatever its status, goes to MLoginResultHandler.handleLogin together with the context and both
 * listeners.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;

import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.module.login.MLoginResultHandler;

class LoginHttpCallback implements FTHttpClient.HttpCallback {

    final Platform platform;
    final SIMResultListener listener;
    final Context context;
    final MLoginListener loginListener;

    LoginHttpCallback(Platform platform, SIMResultListener listener, Context context, MLoginListener loginListener) {
        this.platform = platform;
        this.listener = listener;
        this.context = context;
        this.loginListener = loginListener;
    }

    @Override
    public void onFail(int code, String desc) {
        this.listener.onFail(203, desc);
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        MLoginResultHandler.handleLogin(this.context, httpResponse, this.listener, this.loginListener);
    }

}

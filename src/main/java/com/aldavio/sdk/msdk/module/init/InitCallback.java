/*
 * Carries the outcome of the initsdk request started by InitManager.init back to the caller. Every
 * successful response goes to GameInitHandler together with the listener, and only code 200 also
 * notifies the manager. Transport failures reach the listener as code 203.
 */
package com.aldavio.sdk.msdk.module.init;

import android.content.Context;

import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

/**
 * initsdk接口的回调
 * 在{@link InitManager#init(Context, String, SIMResultListener)}中创建
 */
class InitCallback implements FTHttpClient.HttpCallback {
    final InitManager manager;
    final Context context;
    final SIMResultListener listener;

    InitCallback(InitManager manager, Context context, SIMResultListener listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        //初始化SDK
        GameInitHandler.handleResponse(context, response, listener);

        // The handler above has already run for any code, so only the manager notification depends
        // on 200.
        if (response.getCode() == 200) {
            manager.onInitSuccess();
        }
    }

    @Override
    public void onFail(int responseCode, String responseMsg) {
        // The client's response code is replaced by a fixed 203; only the message is passed on.
        listener.onFail(203, responseMsg);
    }
}

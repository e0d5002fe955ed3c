/*
 * Runnable that asks the static sdkapi platform to exit with the stored context. It wraps the
 * caller's listener in ExitCallback, so a successful exit also clears the login token.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class ExitTask implements Runnable {

    final BaseFTGameApi api;
    final Context context;
    final SIMResultListener listener;

    ExitTask(BaseFTGameApi gameApi, Context ctx, SIMResultListener listener) {
        api = gameApi;
        context = ctx;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaseFTGameApi.sdkapi.exit(this.context, new ExitCallback(this));
    }

}

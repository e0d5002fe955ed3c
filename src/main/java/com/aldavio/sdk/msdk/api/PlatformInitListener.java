/*
 * Wraps the game's init listener for platform setup: success starts device init and reports an
 * empty Bundle, and failure passes the error on and clears initStarted so initSDK can run again.
 */
package com.aldavio.sdk.msdk.api;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class PlatformInitListener implements SIMResultListener {
    final BaseFTGameApi api;
    final SIMResultListener listener;

    PlatformInitListener(BaseFTGameApi base,SIMResultListener listener){
        this.api = base;
        this.listener = listener;
    }
    @Override
    public void onSuccess(Bundle bundle) {
        api.deviceInit();
        listener.onSuccess(new Bundle());
    }

    @Override
    public void onFail(int code, String msg) {
        listener.onFail(code,msg);
        BaseFTGameApi.initStarted = false;
    }
}

package com.aldavio.sdk.msdk.api;

import com.aldavio.sdk.msdk.module.views.SplashDialog;

/**
 * Runs when the splash dialog finishes and starts platform init with the same base init
 * listener.
 */
class SplashFinishCallback implements SplashDialog.SplashFinishListener {

    final BaseFTGameApi api;

    SplashFinishCallback(BaseFTGameApi gameApi) {
        api = gameApi;
    }

    @Override
    public void onFinish() {
        // baseInitListener is read when the splash finishes, not when this callback is built.
        api.initPlatformSDK(api.baseInitListener);
    }

}

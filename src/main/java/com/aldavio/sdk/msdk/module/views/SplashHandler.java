/*
 * Ends the splash: any message, whatever its content, dismisses the dialog and then notifies its
 * finish listener if one is set.
 */
package com.aldavio.sdk.msdk.module.views;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final SplashDialog splash;

    SplashHandler(SplashDialog splash) {
        this.splash = splash;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        splash.dismiss();
        if (splash.listener != null) {
            splash.listener.onFinish();
        }
    }
}

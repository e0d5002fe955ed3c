/*
 * Callback for the exit button's SDK call; success terminates the process with status 0, and
 * failure does nothing, so the app keeps running.
 */
package com.aldavio.sdk.demo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class ExitListener implements SIMResultListener {
    final MainActivity activity;

    ExitListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        System.exit(0);
    }

    @Override
    public void onFail(int code, String msg) {

    }
}

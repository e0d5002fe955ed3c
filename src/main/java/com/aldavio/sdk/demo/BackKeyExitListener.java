/*
 * Result callback for the SDK exit call made from MainActivity.onKeyDown when back is pressed;
 * success ends the process, and a failure is ignored.
 */
package com.aldavio.sdk.demo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class BackKeyExitListener implements SIMResultListener {

    final MainActivity activity;

    BackKeyExitListener(MainActivity mainActivity) {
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

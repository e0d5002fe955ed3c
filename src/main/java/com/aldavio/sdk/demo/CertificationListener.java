/*
 * Callback for the SDK certification call started by the fixNameDataBtn button; success shows the
 * bundle's name and idNum strings, and a missing key appears as the text null.
 */
package com.aldavio.sdk.demo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class CertificationListener implements SIMResultListener {
    final MainActivity activity;

    CertificationListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Bundle data) {
        activity.statusText.setText("name = " + data.getString("name") + ", id = " + data.getString("idNum"));
    }

    @Override
    public void onFail(int code, String msg) {

    }

}

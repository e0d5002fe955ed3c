/*
 * Handles the privacy dialog's answer for PermissonActivity. Agreement is stored, the main
 * activity opens and this one finishes.
 */
package com.aldavio.sdk.msdk;

import android.content.Intent;
import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;

class PermissionResultListener implements SIMResultListener {
    final PermissonActivity activity;
    PermissionResultListener(PermissonActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Bundle bundle) {
        // Storing agreement makes PermissonActivity skip the dialog on later launches.
        SDKDataConfig.setISAgree(activity, true);

        Intent intent = new Intent(activity.getPackageName() + "_mainActivity");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFail(int errorCode, String msg) {

    }
}

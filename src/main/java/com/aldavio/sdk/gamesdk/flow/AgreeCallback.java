/*
 * Handles the user's acceptance of the privacy policy dialog. On success it stores the agreement
 * in SDK data and then calls the caller's listener with an empty Bundle.
 */
package com.aldavio.sdk.gamesdk.flow;

import android.content.Context;
import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;

class AgreeCallback implements SIMResultListener {
    Context context;
    SIMResultListener listener;
    SdkController owner;

    AgreeCallback(SdkController owner, Context context, SIMResultListener listener) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // This is stored first so that the next requestAgreement call finds the flag set and skips
        // the dialog.
        SDKDataConfig.setISAgree(context, true);
        listener.onSuccess(new Bundle());
    }

    @Override
    public void onFail(int code, String message) {
    }
}

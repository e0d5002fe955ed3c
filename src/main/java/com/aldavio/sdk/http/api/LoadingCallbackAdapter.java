/*
 * Wraps the caller's callback for SdkApiClient.doPost so that the loading dialog stored on the
 * client is closed when a request ends.
 */
package com.aldavio.sdk.http.api;

import com.aldavio.sdk.http.api.client.FTHttpClient;

class LoadingCallbackAdapter implements FTHttpClient.HttpCallback {
    final SdkApiClient outer;
    final FTHttpClient.HttpCallback callback;
    final boolean showDialog;

    LoadingCallbackAdapter(SdkApiClient outer, FTHttpClient.HttpCallback callback, boolean showDialog) {
        this.outer = outer;
        this.callback = callback;
        this.showDialog = showDialog;
    }

    public void onFail(int code, String message) {
        // The caller's callback runs first, so the dialog is still visible while it executes. The
        // dialog is dismissed only if this request asked for it and it is still showing.
        this.callback.onFail(code, message);
        if (this.showDialog && this.outer.loadingDialog != null && this.outer.loadingDialog.isShowing()) {
            this.outer.loadingDialog.dismiss();
        }

    }

    public void onSuccess(HttpResponse response) {
        this.callback.onSuccess(response);
        if (this.showDialog && this.outer.loadingDialog != null && this.outer.loadingDialog.isShowing()) {
            this.outer.loadingDialog.dismiss();
        }

    }


}

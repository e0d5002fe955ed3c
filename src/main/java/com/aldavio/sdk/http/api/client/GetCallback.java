/*
 * Completes a GET request from FTHttpClient. It logs the body with Unicode escapes expanded,
 * parses it with RequestSigner and hands it to the caller's callback. Success and error paths both
 * hide the client's loading dialog afterwards.
 */
package com.aldavio.sdk.http.api.client;

import com.ft.sdk.http.okgo.callback.StringCallback;
import com.ft.sdk.http.okgo.model.Response;
import com.aldavio.sdk.http.api.RequestSigner;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LogUtil;

class GetCallback extends StringCallback {
    final FTHttpClient client;
    final String url;
    final FTHttpClient.HttpCallback callback;

    GetCallback(FTHttpClient client, String url, FTHttpClient.HttpCallback callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response<String> response) {
        LogUtil.w("response: > " + url +
                "\n   " +
                ApkUtils.unescapeUnicode(response.body()));

        // The callback runs while the dialog is still visible; dismissing happens only after it
        // returns.
        callback.onSuccess(RequestSigner.parseResponse(response.body()));

        // The dialog is read from the client when the response arrives; getInstance does not clear
        // it while showing, so the dialog shown for this request is the one hidden.
        if (client.dialog != null && client.dialog.isShowing()) {
            client.dialog.dismiss();
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        LogUtil.w("response: > " + response.getException().toString());
        // Every error maps to code 203 with a fixed message, whatever the underlying exception
        // was.
        callback.onFail(203, "服务器请求失败");

        if (client.dialog != null && client.dialog.isShowing()) {
            client.dialog.dismiss();
        }
    }
}

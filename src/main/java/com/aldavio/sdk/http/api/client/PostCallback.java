/*
 * Completes a POST request from FTHttpClient. A body is logged, parsed by RequestSigner and
 * forwarded. An error is logged, reported to the caller with code 203, and also shown as a toast,
 * with no loading dialog involved.
 */
package com.aldavio.sdk.http.api.client;

import com.ft.sdk.http.okgo.callback.StringCallback;
import com.ft.sdk.http.okgo.model.Response;
import com.aldavio.sdk.http.api.RequestSigner;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;

class PostCallback extends StringCallback {
    final FTHttpClient client;
    final String url;
    final FTHttpClient.HttpCallback callback;

    PostCallback(FTHttpClient client, String url, FTHttpClient.HttpCallback callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response<String> response) {
        LogUtil.w("response: > " + url +
                "\n   " +
                ApkUtils.unescapeUnicode(response.body()));

        // The raw body goes to RequestSigner for parsing, so its result shapes what the caller
        // receives.
        callback.onSuccess(RequestSigner.parseResponse(response.body()));
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        LogUtil.w("response: > " + response.getException().toString());
        callback.onFail(203, "服务器请求失败");
        // The toast uses the context the client keeps (its newest Activity).
        ToastUtils.showToast(client.mContext, "服务器请求失败");
    }
}

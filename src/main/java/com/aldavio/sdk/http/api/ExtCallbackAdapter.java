/*
 * Bridges the HTTP client's callback interface to an ExtCallback for ExtHttpManager. It passes
 * each failure code and message, and each success response, straight through without inspecting
 * them.
 */
package com.aldavio.sdk.http.api;

import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.http.api.listener.ExtCallback;

class ExtCallbackAdapter implements FTHttpClient.HttpCallback {
    final ExtHttpManager manager;
    final ExtCallback callback;

    ExtCallbackAdapter(ExtHttpManager manager, ExtCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void onFail(int code, String message) {
        this.callback.onFail(code, message);
    }

    public void onSuccess(HttpResponse response) {
        this.callback.onSuccess(response);
    }
}

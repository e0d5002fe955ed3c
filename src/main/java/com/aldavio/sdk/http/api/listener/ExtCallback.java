/*
 * Receives a parsed HttpResponse, or a failure code with message.
 */
package com.aldavio.sdk.http.api.listener;

import com.aldavio.sdk.http.api.HttpResponse;

public interface ExtCallback {
    void onSuccess(HttpResponse data);

    void onFail(int code, String message);
}

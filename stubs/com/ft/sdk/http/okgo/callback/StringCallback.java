/*
 * Replacement for OkGo's string callback (com.ft.sdk.http.okgo), not the real one: called on the main looper.
 */
package com.ft.sdk.http.okgo.callback;

import com.ft.sdk.http.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    /** HTTP 404 or 500 and above, an I/O failure or a bad URL; response.getException() tells which. */
    public void onError(Response<String> response) {
    }
}

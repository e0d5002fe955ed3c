/*
 * Replacement for OkGo's response (com.ft.sdk.http.okgo), not the real one: the body, or the failure.
 */
package com.ft.sdk.http.okgo.model;

public class Response<T> {

    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}

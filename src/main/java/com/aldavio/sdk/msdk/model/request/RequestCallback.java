/*
 * Receives a request's outcome: data of type T on success, or a failure message.
 */
package com.aldavio.sdk.msdk.model.request;

public interface RequestCallback<T> {
    void onSuccess(T data);

    void onFailure(String msg);
}

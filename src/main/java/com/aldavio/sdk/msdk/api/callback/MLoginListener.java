/*
 * Receives a uid and token pair through its single data method.
 */
package com.aldavio.sdk.msdk.api.callback;

/**
 * 登录回调的接口
 */

public interface MLoginListener {
    void data(String uid, String token);
}

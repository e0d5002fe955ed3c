/*
 * Immutable holder for one server reply: the constructor fixes code, message and data, and the
 * getters return them unchanged.
 */
package com.aldavio.sdk.http.api;

import java.nio.charset.StandardCharsets;

/**
 * 服务器响应 {code, msg, data}，code 为 200 时成功
 */
public class HttpResponse {

    private final int code;
    private final String msg;
    private final String data;

    public HttpResponse(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public String getData() {
        return data;
    }

    /**
     * data 的 UTF-8 字节
     */
    public byte[] getContent() {
        // Encodes data again on each call; if data is null, this throws NullPointerException.
        return data.getBytes(StandardCharsets.UTF_8);
    }
}

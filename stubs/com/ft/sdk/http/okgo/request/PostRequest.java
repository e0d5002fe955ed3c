/*
 * Replacement for OkGo's POST request (com.ft.sdk.http.okgo), not the real one: params go as a UTF-8 form.
 */
package com.ft.sdk.http.okgo.request;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request.Builder generateRequest() {
        FormBody.Builder form = new FormBody.Builder(StandardCharsets.UTF_8);
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            if (param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return new okhttp3.Request.Builder().url(url).post(form.build());
    }
}

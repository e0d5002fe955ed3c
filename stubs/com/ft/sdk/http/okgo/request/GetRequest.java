/*
 * Replacement for OkGo's GET request (com.ft.sdk.http.okgo), not the real one: params go URL-encoded in the query.
 */
package com.ft.sdk.http.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request.Builder generateRequest() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            if (param.getValue() != null) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return new okhttp3.Request.Builder().url(query.build()).get();
    }
}

/*
 * Replacement for OkGo's request (com.ft.sdk.http.okgo), not the real one: sends itself through okhttp3.
 */
package com.ft.sdk.http.okgo.request;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.callback.StringCallback;
import com.ft.sdk.http.okgo.model.HttpParams;
import com.ft.sdk.http.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    /** The okhttp3 request; throws IllegalArgumentException for a URL that okhttp3 cannot parse. */
    public abstract okhttp3.Request.Builder generateRequest();

    /**
     * Sends the request asynchronously. HTTP 404 or 500 and above, I/O failures and bad URLs go to onError,
     * every other reply to onSuccess with its body; both on the main looper.
     */
    public void execute(final StringCallback callback) {
        Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest().build());
        } catch (IllegalArgumentException e) {
            OkGo.runOnMain(() -> callback.onError(new Response<String>(null, e)));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkGo.runOnMain(() -> callback.onError(new Response<String>(null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response reply = response) {
                    if (reply.code() == 404 || reply.code() >= 500) {
                        throw new IOException("HTTP " + reply.code() + " " + reply.message());
                    }
                    String body = reply.body().string();
                    OkGo.runOnMain(() -> callback.onSuccess(new Response<>(body, null)));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}

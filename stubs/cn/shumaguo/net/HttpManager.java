/*
 * Stand-in for the outside HTTP client cn.shumaguo.net (not served by any registry): an asynchronous form POST,
 * handed on to okhttp3, whose answer (the body as a String) or failure is called back on the main looper.
 */
package cn.shumaguo.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import cn.shumaguo.net.http.AjaxCallBack;
import cn.shumaguo.net.http.AjaxParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {

    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded; charset=utf-8");

    private static HttpManager instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            main.post(() -> callBack.onFailure(new IOException("bad url " + url), "bad url " + url));
            return;
        }
        Request request = new Request.Builder().url(httpUrl).post(RequestBody.create(params.toString(), FORM)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onFailure(e, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                int code = response.code();
                main.post(() -> {
                    if (response.isSuccessful()) {
                        callBack.onSuccess((T) body);
                    } else {
                        callBack.onFailure(new IOException("HTTP " + code), body);
                    }
                });
            }
        });
    }
}

package com.aldavio.sdk.http.api.websocket;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.http.api.RequestSigner;
import com.aldavio.sdk.msdk.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide holder for one WebSocket to the heartbeat endpoint. Call init before connect,
 * because connect reads the client and request that init builds.
 */
public class WebSocketClient {

    private Request request;
    private OkHttpClient client;
    private WebSocket webSocket;
    private static volatile WebSocketClient instance;
    private Context context;

    /**
     * The null check is repeated under the class lock, so two threads racing past the outer check
     * still share one instance.
     */
    private static WebSocketClient createInstance() {
        synchronized (WebSocketClient.class) {
            if (instance == null) {
                instance = new WebSocketClient();
            }
            return instance;
        }
    }
    public static WebSocketClient getInstance() {
        return instance == null ? createInstance() : instance;
    }


    /**
     * Only the last call's context and client are kept. If building the signed URL throws
     * IOException, request is cleared and connect then opens nothing.
     */
    public void init(Context context) {
        this.context = context;
        // Read, write and connect each time out after 3 seconds.
        client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .connectTimeout(3, TimeUnit.SECONDS)
                .build();
        try {
            String url = RequestSigner.buildUserInfoUrl(this.context, ApiUrls.heartBeatUrl);
            LogUtil.w("[websocket] url = " + url);
            request = new Request.Builder().get().url(url).build();
        } catch (IOException e) {
            e.printStackTrace();
            request = null;
        };
    }

    /**
     * A second call first closes the earlier socket, so webSocket always holds the one open
     * socket that disconnect closes.
     */
    public void connect() {
        disconnect();
        if (request != null) {
            webSocket = client.newWebSocket(request, new WebSocketEventListener(this));
        }
    }

    /**
     * 关闭 websocket 连接
     */
    public void disconnect() {
        // Before connect there is no socket and this does nothing. 1000 is the WebSocket
        // normal-closure status code.
        if (webSocket != null) {
            webSocket.close(1000, "manual close");
        }
    }
}

/*
 * Logs the events of the socket that WebSocketClient opens. Opening, text and binary messages,
 * closing and failures are each logged after the base listener call. Incoming messages are not
 * parsed or passed on anywhere.
 */
package com.aldavio.sdk.http.api.websocket;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import com.aldavio.sdk.msdk.utils.LogUtil;

class WebSocketEventListener extends WebSocketListener {
    final WebSocketClient client;
    WebSocketEventListener(WebSocketClient client) {
        this.client = client;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        LogUtil.w("[websocket] 连接成功");
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        LogUtil.w("[websocket] 收到消息 onMessage " + text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        // Binary frame contents are not logged, only that one arrived.
        LogUtil.w("[websocket] 收到消息 onMessage bytes");
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        LogUtil.w("[websocket] 连接关闭");
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        LogUtil.w("[websocket] 连接失败");
    }
}

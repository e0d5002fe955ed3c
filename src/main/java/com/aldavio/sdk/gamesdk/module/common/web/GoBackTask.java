/*
 * Runnable the bridge posts to the UI thread; it steps the WebView back one page only when history
 * allows it.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

class GoBackTask implements Runnable {
    final PayJsBridge bridge;

    GoBackTask(PayJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.webView.canGoBack()) {
            bridge.webView.goBack();
        }
    }
}

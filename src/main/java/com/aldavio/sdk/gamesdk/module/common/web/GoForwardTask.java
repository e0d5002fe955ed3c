/*
 * Runnable the bridge posts to the UI thread; it steps the WebView forward one page only when
 * history allows it.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

class GoForwardTask implements Runnable {
    final PayJsBridge bridge;

    GoForwardTask(PayJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.webView.canGoForward()) {
            bridge.webView.goForward();
        }
    }
}

/*
 * Runnable the bridge posts to the UI thread to stop the current page load; a null webView is
 * skipped.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

class StopLoadingTask implements Runnable {
    final PayJsBridge bridge;

    StopLoadingTask(PayJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.webView != null) {
            bridge.webView.stopLoading();
        }
    }
}

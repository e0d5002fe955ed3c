/*
 * Receives download progress, the finished file, or a failure code.
 */
package com.aldavio.sdk.http.api.listener;

import java.io.File;

public interface DownloadCallback {

    void onProgress(long currentBytes, long totalBytes, int progress);

    void onFinish(File file);

    void onFail(int code, String message);
}

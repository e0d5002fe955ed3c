/*
 * Turns OkDownload task events into DownloadCallback calls. Progress is reported in bytes and in
 * whole percent. A finished task passes its file on, and an error passes the task's status and
 * tag. Start and remove events are ignored.
 */
package com.aldavio.sdk.http.api.client;

import com.ft.sdk.http.okgo.model.Progress;
import com.ft.sdk.http.okserver.download.DownloadListener;
import com.aldavio.sdk.http.api.listener.DownloadCallback;

import java.io.File;

class FileDownloadListener extends DownloadListener {
    final FileDownloader owner;
    final DownloadCallback callback;

    FileDownloadListener(FileDownloader owner, Object tag, DownloadCallback callback) {
        super(tag);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFinish(Object t, Progress progress) {
        notifyFinished((File) t, progress);
    }

    @Override
    public void onProgress(Progress progress) {
        // Bytes done are derived from the fraction, and the percent is truncated; for example,
        // totalSize 2,000,000 and fraction 0.255 give 510,000 bytes and 25.
        callback.onProgress((long) (progress.totalSize * progress.fraction),
                progress.totalSize,
                (int) (progress.fraction * 100));
        System.out.println("下载进度progress：" + progress.fraction);
    }

    @Override
    public void onError(Progress progress) {
        // The tag is the value given at registration, which FileDownloader sets to the download
        // URL.
        callback.onFail(progress.status, progress.tag);
    }

    @Override
    public void onStart(Progress progress) {
    }

    @Override
    public void onRemove(Progress progress) {
    }

    public void notifyFinished(File file, Progress progress) {
        callback.onFinish(file);
    }
}

/*
 * Prepares one OkDownload task per download call and saves files into the folder from ApkUtils.
 * download only builds and registers the task, and start or pause must follow it. Without a prior
 * download call, task is null.
 */
package com.aldavio.sdk.http.api.client;

import android.app.Activity;
import android.content.Context;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okserver.OkDownload;
import com.ft.sdk.http.okserver.download.DownloadTask;
import com.aldavio.sdk.http.api.listener.DownloadCallback;
import com.aldavio.sdk.msdk.utils.ApkUtils;

public class FileDownloader {

    private OkDownload downloader;
    private DownloadTask task;
    public void download(Context context,
                         String url,
                         String fileName,
                         DownloadCallback callback) {
        // The context must be an Activity, because its Application is used to initialise OkGo.
        OkGo.getInstance().init(((Activity) context).getApplication());
        downloader = OkDownload.getInstance();
        downloader.setFolder(ApkUtils.getDownloadDir(context));

        // The task is keyed by URL and registered with a listener tagged by that URL, so failures
        // report it. A later download call replaces task, and start and pause then act on the
        // newest one.
        task = OkDownload.request(url, OkGo.get(url))
                .fileName(fileName)
                .save()
                .register(
                        new FileDownloadListener(this, url, callback)
                );
    }

    public void start() {
        task.start();
    }

    public void pause() {
        task.pause();
    }
}

/*
 * Replacement for the okserver download manager (com.ft.sdk.http.okserver), not the real one: one task per tag,
 * kept for the life of the process, downloading through okhttp3.
 */
package com.ft.sdk.http.okserver;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.request.GetRequest;
import com.ft.sdk.http.okserver.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** A null folder (no external storage) means the app's own files folder. */
    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public static DownloadTask request(String tag, GetRequest<File> request) {
        synchronized (INSTANCE) {
            DownloadTask task = INSTANCE.tasks.get(tag);
            if (task == null) {
                String folder = INSTANCE.folder != null ? INSTANCE.folder : OkGo.getInstance().getContext().getFilesDir().getPath();
                task = new DownloadTask(tag, request, folder);
                INSTANCE.tasks.put(tag, task);
            }
            return task;
        }
    }
}

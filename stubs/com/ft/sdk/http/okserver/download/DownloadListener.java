/*
 * Replacement for okserver's download listener (com.ft.sdk.http.okserver), not the real one: called on the main looper.
 */
package com.ft.sdk.http.okserver.download;

import com.ft.sdk.http.okgo.model.Progress;

public abstract class DownloadListener {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    /** t is the downloaded File. */
    public abstract void onFinish(Object t, Progress progress);

    public abstract void onRemove(Progress progress);
}

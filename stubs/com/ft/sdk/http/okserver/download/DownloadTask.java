/*
 * Replacement for okserver's download task (com.ft.sdk.http.okserver), not the real one: GETs the file through
 * okhttp3 into folder/fileName and tells its listeners on the main looper. A start after a pause resumes with an
 * HTTP Range request (or starts over when the server sends the whole file). HTTP errors and I/O failures are errors.
 */
package com.ft.sdk.http.okserver.download;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.model.Progress;
import com.ft.sdk.http.okgo.request.GetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadTask {

    public final Progress progress = new Progress();
    private final GetRequest<File> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private Call call;

    public DownloadTask(String tag, GetRequest<File> request, String folder) {
        this.request = request;
        progress.tag = tag;
        progress.folder = folder;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /** okserver keeps its tasks in a database; here they live as long as the process. */
    public DownloadTask save() {
        return this;
    }

    /** One listener per tag: a later one with the same tag takes the place of the earlier. */
    public synchronized DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public synchronized void start() {
        if (progress.status == Progress.LOADING) {
            return;
        }
        File file = new File(progress.folder, progress.fileName);
        long from = progress.status == Progress.PAUSE && file.exists() ? file.length() : 0;
        progress.status = Progress.LOADING;
        tell(l -> l.onStart(progress));
        okhttp3.Request.Builder builder;
        try {
            builder = request.generateRequest();
        } catch (IllegalArgumentException e) {
            progress.status = Progress.ERROR;
            tell(l -> l.onError(progress));
            return;
        }
        if (from > 0) {
            builder.header("Range", "bytes=" + from + "-");
        }
        call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                synchronized (DownloadTask.this) {
                    if (call.isCanceled()) {
                        return; // paused
                    }
                    progress.status = Progress.ERROR;
                }
                tell(l -> l.onError(progress));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    save(call, reply, file, from);
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    public synchronized void pause() {
        if (progress.status == Progress.LOADING) {
            // In this stub a pause sends the listeners no event. Okserver instead reports a pause
            // through onProgress with the paused status.
            progress.status = Progress.PAUSE;
            call.cancel();
        }
    }

    private void save(Call call, Response reply, File file, long from) throws IOException {
        if (!reply.isSuccessful()) {
            throw new IOException("HTTP " + reply.code() + " " + reply.message());
        }
        boolean append = from > 0 && reply.code() == 206;
        long length = reply.body().contentLength();
        progress.currentSize = append ? from : 0;
        progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
        file.getParentFile().mkdirs();
        try (InputStream in = reply.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (call.isCanceled()) {
                    throw new IOException("Canceled");
                }
                out.write(buffer, 0, n);
                progress.currentSize += n;
                progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                // onProgress fires after every buffer read of up to 8192 bytes, and speed is never
                // set. This differs from okserver, which limits progress updates to a refresh
                // interval and computes a speed.
                tell(l -> l.onProgress(progress));
            }
        }
        synchronized (this) {
            if (call.isCanceled()) {
                throw new IOException("Canceled");
            }
            progress.status = Progress.FINISH;
            progress.fraction = 1;
        }
        tell(l -> l.onFinish(file, progress));
    }

    /** Tells every listener, on the main looper. */
    private void tell(Consumer<DownloadListener> event) {
        OkGo.runOnMain(() -> {
            for (DownloadListener listener : listeners.values().toArray(new DownloadListener[0])) {
                event.accept(listener);
            }
        });
    }
}

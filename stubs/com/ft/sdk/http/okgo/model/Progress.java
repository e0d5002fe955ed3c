/*
 * Replacement for OkGo's download progress (com.ft.sdk.http.okgo), not the real one.
 */
package com.ft.sdk.http.okgo.model;

public class Progress {

    public static final int NONE = 0;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String folder;
    public String fileName;
    /** Bytes saved so far and in all; totalSize is -1 while unknown. */
    public long currentSize;
    public long totalSize = -1;
    /** currentSize / totalSize, 0 while the total is unknown. */
    public float fraction;
    public int status = NONE;
}

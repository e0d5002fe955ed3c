/*
 * Opens a link by handing a view intent to the system and reports the outcome to one callback.
 */
package com.aldavio.sdk.msdk.model.request;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 下载链接请求：交给系统打开
 */
public class Requester {
    private Context context;
    private RequestCallback<ResultData> callback;

    public void init(Context context) {
        this.context = context;
    }

    public void setCallback(RequestCallback<ResultData> callback) {
        this.callback = callback;
    }

    /**
     * Needs init and setCallback first. Success only means that some activity accepted the intent,
     * and it is reported with an empty ResultData.
     */
    public void request(String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            callback.onSuccess(new ResultData());
        } catch (ActivityNotFoundException e) {
            callback.onFailure(e.getMessage());
        }
    }
}

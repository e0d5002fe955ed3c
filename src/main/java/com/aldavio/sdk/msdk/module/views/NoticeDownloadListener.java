/*
 * Hands a download started by the notice page to the system as a view intent on its URL, instead
 * of downloading inside the web view.
 */
package com.aldavio.sdk.msdk.module.views;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class NoticeDownloadListener implements DownloadListener {
    final NoticeDialog dialog;

    NoticeDownloadListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        //拦截页面上的下载地址，交给系统打开
        System.out.println("SDKNoticeDialog收到web下载请求，url："+url);
        Uri uri = Uri.parse(url);
        Intent intent =new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no app can view the URI.
        dialog.getContext().startActivity(intent);
    }
}

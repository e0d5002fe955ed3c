/*
 * Static helpers that build a dialog, configure it and show it at once, keeping no state between
 * calls.
 */
package com.aldavio.sdk.msdk.module;

import android.content.Context;

import com.aldavio.sdk.msdk.module.views.DownloadDialog;
import com.aldavio.sdk.msdk.module.views.NoticeDialog;

public class DialogHelper {

    public static void showDownloadDialog(final Context context, Boolean forceUpdate, final String tips, final String apkUrl, String apkVer) {
        DownloadDialog downloadDialog = new DownloadDialog(context, forceUpdate, tips, apkUrl, apkVer);
        downloadDialog.show();
    }

    /**
     * pClickCancel 为 true 时公告不可取消
     */
    public static void showNoticeDialog(final Context context, String showUrl, boolean pClickCancel) {
        // pClickCancel goes to the constructor and, when true, also to setCancelable(false), so a
        // true value blocks back-button dismissal here regardless of what the constructor does
        // with it.
        NoticeDialog noticeDialog = new NoticeDialog(context, pClickCancel);
        if (pClickCancel) {
            noticeDialog.setCancelable(false);
        }
        // The URL is resolved before show(), so the dialog opens with its content already set.
        noticeDialog.resolveUrl(showUrl);
        noticeDialog.show();
    }

}

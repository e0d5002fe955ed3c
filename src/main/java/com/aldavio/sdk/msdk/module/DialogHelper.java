package com.aldavio.sdk.msdk.module;

import android.content.Context;

import com.aldavio.sdk.msdk.module.views.DownloadDialog;
import com.aldavio.sdk.msdk.module.views.NoticeDialog;

public class DialogHelper {

    public static void showConfirmDialog(final Context context, Boolean cancelable, final String showUrl, final String message, String buttonTxt) {
        DownloadDialog downloadDialog = new DownloadDialog(context, cancelable, showUrl, message, buttonTxt);
        downloadDialog.show();
    }

    /**
     * pClickCancel 为 true 时公告不可取消
     */
    public static void showProgressDialog(final Context context, String showUrl, boolean pClickCancel) {
        NoticeDialog noticeDialog = new NoticeDialog(context, pClickCancel);
        if (pClickCancel) {
            noticeDialog.setCancelable(false);
        }
        noticeDialog.resolveUrl(showUrl);
        noticeDialog.show();
    }

}

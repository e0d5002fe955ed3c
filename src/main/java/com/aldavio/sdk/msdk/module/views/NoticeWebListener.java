/*
 * Links a notice page to its dialog: title changes are ignored, and the page's close request
 * dismisses the NoticeDialog.
 */
package com.aldavio.sdk.msdk.module.views;

class NoticeWebListener implements ProgressWebView.TitleListener {
    final NoticeDialog dialog;

    NoticeWebListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onClose() {
        dialog.dismiss();
    }
}

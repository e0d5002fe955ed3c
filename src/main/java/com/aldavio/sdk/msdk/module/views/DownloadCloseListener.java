/*
 * A click handler that dismisses the owning DownloadDialog without changing any download state.
 */
package com.aldavio.sdk.msdk.module.views;

import android.view.View;

class DownloadCloseListener implements View.OnClickListener {

    final DownloadDialog owner;

    DownloadCloseListener(DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 关闭下载进度框
        owner.dismiss();
    }

}

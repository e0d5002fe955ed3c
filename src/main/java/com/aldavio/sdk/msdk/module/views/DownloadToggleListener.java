/*
 * Each click switches a DownloadDialog between downloading and paused. It flips the
 * flagDownloading field, relabels the action button, and calls pauseDownload, or startDownload
 * with the stored URL.
 */
package com.aldavio.sdk.msdk.module.views;

import android.view.View;

class DownloadToggleListener implements View.OnClickListener {

    final DownloadDialog owner;

    DownloadToggleListener(DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.flagDownloading) {
            owner.flagDownloading = false;
            owner.actionButton.setText("开始下载");
            owner.pauseDownload();
        } else {
            owner.flagDownloading = true;
            owner.actionButton.setText("暂停下载");
            owner.startDownload(owner.downloadUrl);
            // On start the progress area is revealed if hidden. The progress text appears only
            // while the download is not marked completed.
            if (owner.progressContainer.getVisibility() == View.GONE) {
                owner.progressContainer.setVisibility(View.VISIBLE);
            }
            if (!owner.completed) {
                owner.progressText.setVisibility(View.VISIBLE);
            }
        }
    }

}

/*
 * Catches downloads started by pages in the menu's web view and passes each URL to the dialog's
 * download requester.
 */
package com.aldavio.sdk.gamesdk.module.floating;

import android.webkit.DownloadListener;

import com.aldavio.sdk.msdk.utils.LogUtil;

/**
 * 下载链接捕抓类
 */
class DownloadLinkListener implements DownloadListener {

    final FloatMenuDialog dialog;

	DownloadLinkListener(FloatMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		LogUtil.w("捕抓到下载链接：" + url);
		// downloadRequester is built in initRequest, which onCreate runs before this listener is
		// set on the web view.
		dialog.downloadRequester.request(url);
	}
}

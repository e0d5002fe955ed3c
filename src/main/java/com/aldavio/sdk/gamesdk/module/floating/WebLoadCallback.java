/*
 * Reflects the menu WebView's page loads in the dialog. A start shows the progress layout once a
 * tab click has set isTabLoading, a finish hides it, and a load error is shown as a toast.
 */
package com.aldavio.sdk.gamesdk.module.floating;

import com.aldavio.sdk.gamesdk.module.common.web.PageLoadListener;
import com.aldavio.sdk.msdk.utils.ToastUtils;

class WebLoadCallback implements PageLoadListener {

    final FloatMenuDialog dialog;

	WebLoadCallback(FloatMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageStarted(String url) {
		if (dialog.isTabLoading) {
			dialog.showProgress();
		}
	}

	@Override
	public void onProgressChanged(int newProgress) {
	}

	@Override
	public void onPageFinished() {
		// Exceptions from hiding are printed rather than thrown back into the web view's callback.
		try {
			dialog.hideProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceivedError(String error) {
		ToastUtils.showToast(dialog.context, error);
	}
}

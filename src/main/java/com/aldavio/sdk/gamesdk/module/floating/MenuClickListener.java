/*
 * Routes clicks inside the menu dialog. The backdrop closes the menu and brings back the floating
 * button. Each tab button highlights its tab, loads its signed URL into the shared WebView and
 * shows the web container.
 */
package com.aldavio.sdk.gamesdk.module.floating;

import android.view.View;

import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.http.api.RequestSigner;

import java.io.IOException;

class MenuClickListener implements View.OnClickListener {

	final FloatMenuDialog dialog;

	MenuClickListener(FloatMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {

		// Separate ifs rather than else-if; each view matches at most one branch.
		if (view == dialog.overlayLayout) {
			dialog.dismiss();
			FloatButtonController.getInstance().showFloat(dialog.context);
		}

		if (view == dialog.accountButton) {
			dialog.setTabSelection(true, false, false, false);

			// Set before loadUrl so the coming onPageStarted shows the progress layout.
			dialog.isTabLoading = true;
			// Clears any progress layout left from an earlier load before the new one starts.
			dialog.hideProgress();
			try {
				// If signing throws, the previous page stays loaded while the new tab shows as
				// selected.
				dialog.webView.loadUrl(RequestSigner.buildUserInfoUrl(dialog.context, ApiUrls.userCenterUrl));
			} catch (IOException ex) {
				ex.printStackTrace();
			}

			dialog.showView(dialog.webContainer);
		}

		if (view == dialog.giftButton) {
			dialog.setTabSelection(false, true, false, false);

			dialog.isTabLoading = true;
			try {
				dialog.webView.loadUrl(RequestSigner.buildUserInfoUrl(dialog.context, ApiUrls.giftsCenterUrl));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			dialog.showView(dialog.webContainer);
		}

		if (view == dialog.serviceButton) {
			dialog.setTabSelection(false, false, true, false);
			dialog.isTabLoading = true;
			dialog.hideProgress();
			try {
				dialog.webView.loadUrl(RequestSigner.buildUserInfoUrl(dialog.context, ApiUrls.serviceCenterUrl));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			dialog.showView(dialog.webContainer);
		}

		if (view == dialog.moreButton) {
			dialog.setTabSelection(false, false, false, true);
			dialog.isTabLoading = true;
			try {
				dialog.webView.loadUrl(RequestSigner.buildUserInfoUrl(dialog.context, ApiUrls.moreInfoUrl));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			dialog.showView(dialog.webContainer);
		}

	}
}

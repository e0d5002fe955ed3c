/*
 * Callback attached to the menu dialog's download requester in initRequest; it keeps the dialog
 * but neither result method acts on the outcome.
 */
package com.aldavio.sdk.gamesdk.module.floating;

import com.aldavio.sdk.msdk.model.request.RequestCallback;
import com.aldavio.sdk.msdk.model.request.ResultData;

class DataCallback implements RequestCallback<ResultData> {

    final FloatMenuDialog dialog;

	DataCallback(FloatMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ResultData data) {
	}

	@Override
	public void onFailure(String msg) {
	}
}

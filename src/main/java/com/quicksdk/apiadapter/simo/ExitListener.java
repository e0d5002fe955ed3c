/*
 * Forwards the SIM SDK's exit result to SdkAdapter: a failure with its message to exitFailed, a
 * confirmed exit to exitSuccessed.
 */
package com.quicksdk.apiadapter.simo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class ExitListener implements SIMResultListener {

	final SdkAdapter adapter;

	ExitListener(SdkAdapter adapter){

		this.adapter = adapter;
	}

	@Override
	public void onFail(int errcode, String msg) {
		// 退出回调
		adapter.exitFailed(msg);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		// 确认退出回调
		adapter.exitSuccessed();
	}

}

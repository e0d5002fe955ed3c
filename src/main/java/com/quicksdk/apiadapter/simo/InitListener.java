/*
 * Forwards the SIM SDK's initialization result to SdkAdapter, so QuickSDK's init notifier hears of
 * the failure message or of success.
 */
package com.quicksdk.apiadapter.simo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class InitListener implements SIMResultListener {

	final SdkAdapter adapter;

	InitListener(SdkAdapter adapter){

		this.adapter = adapter;
	}

	@Override
	public void onFail(int errcode, String msg) {
		// 初始化失败回调
		adapter.initFailed(msg);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		// 初始化成功回调
		adapter.initSuccessed();
	}

}

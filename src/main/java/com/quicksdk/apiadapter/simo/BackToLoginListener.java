/*
 * Relays the SIM SDK's back-to-login result to UserAdapter's logout outcomes, and on success also
 * flags SdkAdapter.
 */
package com.quicksdk.apiadapter.simo;

import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class BackToLoginListener implements SIMResultListener{

	final SdkAdapter adapter;

	BackToLoginListener(SdkAdapter adapter){

		this.adapter = adapter;
	}

	@Override
	public void onFail(int errcode, String msg) {
		// 退回登录页面失败回调
		UserAdapter.getInstance().logoutFailed(msg);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		// 退回登录页面完成回调
		UserAdapter.getInstance().logoutSuccessed();
		// UserAdapter.login reads this flag and calls changeAccount instead of login.
		adapter.switchingAccount = true;
	}

}

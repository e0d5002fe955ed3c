package com.quicksdk.apiadapter.simo;

import android.app.Activity;
import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;

/**
 * Callback for a normal SIM login; the error code is dropped and only msg is passed to
 * loginFailed.
 */
class LoginListener implements SIMResultListener {

	final UserAdapter adapter;
	
	private final Activity activity;

	LoginListener(UserAdapter adapter, Activity activity){

		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onFail(int errcode, String msg) {
		// 登录失败回调
		adapter.loginFailed(msg);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		// 登录完成回调
		String uid = LoginDataConfig.getLoginUid(activity);
		String uname = LoginDataConfig.getLoginUname(activity);
		// The token is kept on the adapter so it stays available after this login.
		adapter.loginToken = bundle.getString("login_token");
		// The user id and name the SIM SDK saved at this login become the user id and user name.
		adapter.loginSuccessed(activity, uid, uname, adapter.loginToken);
	}


}

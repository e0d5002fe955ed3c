package com.quicksdk.apiadapter.simo;

import android.app.Activity;
import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;

/**
 * Used for login after a back-to-login; a failure is reported as a login failure, not a switch
 * failure.
 */
class ChangeAccountListener implements SIMResultListener {

	final UserAdapter adapter;
	
	private final Activity activity;

	ChangeAccountListener(UserAdapter adapter, Activity activity){

		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onFail(int errcode, String msg) {
		// 切换账号失败回调
		adapter.loginFailed(msg);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		// 切换账号完成回调
		String uid = LoginDataConfig.getLoginUid(activity);
		String uname = LoginDataConfig.getLoginUname(activity);
		// The token is saved on the adapter before loginSuccessed reads it back.
		adapter.loginToken = bundle.getString("login_token");
		// The user id and name the SIM SDK saved at this login become the user id and user name.
		adapter.loginSuccessed(activity, uid, uname, adapter.loginToken);
	}

}

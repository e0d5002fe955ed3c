package com.quicksdk.apiadapter.simo;

import android.app.Activity;
import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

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
	public void onSuccess(Bundle arg0) {
		// 切换账号完成回调
		String appid = arg0.getString("appid");
		String cchid = arg0.getString("cchid");
		// The token is saved on the adapter before loginSuccessed reads it back.
		adapter.loginToken = arg0.getString("login_token");
		// The appid and cchid values become the user id and user name.
		adapter.loginSuccessed(activity, appid, cchid, adapter.loginToken);
	}

}

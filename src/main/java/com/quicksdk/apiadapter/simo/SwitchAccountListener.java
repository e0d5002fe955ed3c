package com.quicksdk.apiadapter.simo;

import android.app.Activity;
import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;

/**
 * Handles an account switch started from inside the SIM SDK and reports it on the switch-account
 * path, not the login path.
 */
class SwitchAccountListener implements SIMResultListener {

	final SdkAdapter adapter;

	private final Activity activity;

	SwitchAccountListener(SdkAdapter adapter, Activity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onFail(int errcode, String msg) {
		// 切换账号失败回调
		UserAdapter.getInstance().switchAccountFailed(msg);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		// 切换账号完成回调
		String uid = LoginDataConfig.getLoginUid(activity);
		String uname = LoginDataConfig.getLoginUname(activity);
		// The token is stored on UserAdapter before the call, so it stays available afterwards.
		UserAdapter.getInstance().loginToken = bundle.getString("login_token");
		// The user id and name the SIM SDK saved at this login are passed as the user id and user name.
		UserAdapter.getInstance().switchAccountSuccessed(activity, uid,
				uname, UserAdapter.getInstance().loginToken);
	}

}

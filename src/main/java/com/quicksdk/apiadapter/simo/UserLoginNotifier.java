/*
 * Receives Connect's verification result for a login and relays it to QuickSDK's login notifier.
 * On success it derives an adult flag and an age from the verified user data. It copies them into
 * the adapter's current userInfo and passes them to ExtendAdapter before forwarding the verified
 * user.
 */
package com.quicksdk.apiadapter.simo;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

class UserLoginNotifier implements LoginNotifier {

	final UserAdapter adapter;

	UserLoginNotifier(UserAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public void onCancel() {
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	@Override
	public void onFailed(String code, String msg) {
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			// Both the message and the trace passed on are built from msg; the code received is
			// dropped.
			QuickSDK.getInstance().getLoginNotifier().onFailed("登录失败:" + msg, String.valueOf(msg));
		}
	}
	
	@Override
	public void onSuccess(UserInfo userInfo) {

		Log.d(adapter.logTag, "userInfo.getUID()=======" + userInfo.getUID());
		Log.d(adapter.logTag, "userInfo.getUserName()=======" + userInfo.getUserName());
		Log.d(adapter.logTag, "userInfo.getRealName()=======" + userInfo.getRealName());
		Log.d(adapter.logTag, "userInfo.getAge()=======" + userInfo.getAge());
		Log.d(adapter.logTag, "userInfo.getExtra()=======" + userInfo.getExtra());

		// 实名认证结果为 "1" 时视为成年
		boolean isAdult = !TextUtils.isEmpty(userInfo.getRealName()) && userInfo.getRealName().equals("1");

		// Age stays 0 when the value is empty, the text "null", or not an integer; "17" gives 17
		// and "abc" gives 0.
		int age = 0;

		if (!TextUtils.isEmpty(userInfo.getAge()) && !userInfo.getAge().equals("null"))
			try {
				age = Integer.parseInt(userInfo.getAge());
			} catch (Exception e) {
			}

		// A logout during verification leaves userInfo null; the game still gets the verified login.
		if (adapter.userInfo != null) {
			// The age is stored in its parsed form, so an unparsable value becomes "0".
			adapter.userInfo.setAge(String.valueOf(age));
			adapter.userInfo.setRealName(userInfo.getRealName());
		}

		ExtendAdapter.getInstance().setAdultChannel(isAdult);
		ExtendAdapter.getInstance().setAgeChannel(age);

		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			// The object from Connect is forwarded, not adapter.userInfo.
			QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
		}
	}

}

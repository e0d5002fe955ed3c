/*
 * Adapts the SIM SDK's account flow to QuickSDK's user interface. login picks changeAccount or
 * login depending on SdkAdapter's switchingAccount flag. The listener it passes stores the login
 * token here and calls loginSuccessed, which builds userInfo and has Connect verify it, with
 * UserLoginNotifier reporting the outcome. Switch-account results arrive through
 * switchAccountSuccessed, which verifies the same way but reports straight to QuickSDK's
 * switch-account notifier. logout makes no SIM SDK call. setGameRoleInfo reports role data to the
 * SIM SDK as a create, as the first enter after a login call, or as a level-up.
 */
package com.quicksdk.apiadapter.simo;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.aldavio.sdk.msdk.SIMGameSDK;

import java.util.HashMap;

public class UserAdapter implements IUserAdapter {

	/**
	 * Null until a login or switch succeeds, and null again after logout; UserLoginNotifier adds
	 * age and real-name data to it.
	 */
	UserInfo userInfo = null;

	String logTag = ActivityAdapter.logTag;
	/**
	 * Decides whether a non-create role report goes out as an enter event or as a level-up.
	 */
	private boolean enterPending = true;
	
	/**
	 * Written by the login and switch listeners from the success bundle's login_token before they
	 * pass it on.
	 */
	protected String loginToken;

	public static UserAdapter getInstance() {
		return UserAdapterHolder.instance;
	}

	/*
	 * 获取当前登陆用户
	 */
	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	/*
	 * 登陆
	 */
	@Override
	public void login(Activity activity) {

		Log.d(logTag, "login");

		try {

			// Reset before the SDK call, so even a failed login makes the next non-create role
			// report an enter event.
			enterPending = true;
			
			if(SdkAdapter.getInstance().switchingAccount){
				Log.d(logTag, "login-changeAccount");
				SIMGameSDK.getInstance().changeAccount(activity, new ChangeAccountListener(this, activity));
			} else {
				Log.d(logTag, "login-login");
				SIMGameSDK.getInstance().login(activity, new LoginListener(this, activity));
			}
			
		} catch (Exception e) {

			ExCollector.reportError(e, ExNode.LOGIN);

			loginFailed(e);

		}

	}

	public void loginCanceled() {
		Log.d(logTag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String msg) {

		Log.e(logTag, "login failed content：" + msg);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {

			QuickSDK.getInstance().getLoginNotifier()
					.onFailed((msg == null ? "" : msg), "");

		}
	}

	public void loginFailed(Throwable cause) {

		Log.e(logTag, "login failed");

		SdkAdapter.printThrowableInfo(cause);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {

			QuickSDK.getInstance().getLoginNotifier()
					.onFailed((cause.getMessage()), "");
		}

	}

	public void loginSuccessed(Activity activity, String userId,
			String userName, String token) {
		Log.d(logTag, "login successed");

		userInfo = new UserInfo();
		userInfo.setUID(userId);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		// The game is told of the login only when Connect's result reaches UserLoginNotifier, not
		// here.
		Connect.getInstance().login(activity, userInfo,
				new UserLoginNotifier(this));
	}

	/*
	 * 登出
	 */
	@Override
	public void logout(Activity activity) {

		Log.d(logTag, "logout");

		try {
			
			// The local user is cleared and the notifier told, so the catch covers only a throw
			// from that step.
			logoutSuccessed();
			
		} catch (Exception e) {

			ExCollector.reportError(e, ExNode.LOGOUT);

			logoutFailed(e);
		}

	}

	public void logoutFailed(String msg) {

		Log.e(logTag, "logout failed content：" + msg);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {

			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed((msg == null ? "" : msg), "");

		}
	}

	public void logoutFailed(Throwable cause) {

		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(cause);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {

			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed((cause.getMessage()), "");

		}

	}

	public void logoutSuccessed() {
		Log.d(logTag, "logout successed");
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo,
			boolean roleCreate) {
		// 提交角色信息

		Log.d(logTag, "setGameRoleInfo");

		// CheckGameRoleInfo's getters fill most fields, while party name and create time are read
		// straight from gameRoleInfo.
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("roleId", CheckGameRoleInfo.getGameRoleID());
		map.put("roleName", CheckGameRoleInfo.getGameRoleName());
		map.put("roleLevel", CheckGameRoleInfo.getGameRoleLevel());
		map.put("serverId", CheckGameRoleInfo.getServerID());
		map.put("serverName", CheckGameRoleInfo.getServerName());
		map.put("balance", CheckGameRoleInfo.getGameBalance());
		map.put("vip", CheckGameRoleInfo.getVipLevel());
		map.put("partyName", gameRoleInfo.getPartyName());
		map.put("extra", "");
		map.put("timeCreate", gameRoleInfo.getRoleCreateTime());

		String timeStamp;

		// Non-create reports use Unix seconds from integer division: 1234567 ms gives "1234"; a
		// create report always sends "-1".
		if (roleCreate) {

			timeStamp = "-1";

			Log.d(logTag, "CREATE  timeStamp ==== " + timeStamp);

			map.put("create", timeStamp);

			SIMGameSDK.getInstance().createRoleInfo(map);

		} else {

			if(enterPending){

				timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

				Log.d(logTag, "ENTER  timeStamp ==== " + timeStamp);

				map.put("enter", timeStamp);
				
				SIMGameSDK.getInstance().enterGameInfo(map);
				
				// Cleared only after enterGameInfo returns, so a throw there leaves the next call
				// as another enter.
				enterPending = false;
				
			} else {

				timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

				Log.d(logTag, "LEVELUP  timeStamp ==== " + timeStamp);

				map.put("timeLevelUp", timeStamp);

				SIMGameSDK.getInstance().upgradeRoleInfo(map);
			}
			
		}

	}

	public void switchAccountCanceled() {
		Log.d(logTag, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	public void switchAccountFailed(String msg) {

		Log.e(logTag, "switchAccount failed content：" + msg);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {

			QuickSDK.getInstance().getSwitchAccountNotifier()
					.onFailed((msg == null ? "" : msg), "");

		}
	}

	public void switchAccountSuccessed(Activity activity, String userId,
			String userName, String token) {
		Log.d(logTag, "switchAccount successed");

		userInfo = new UserInfo();
		userInfo.setUID(userId);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		// UserLoginNotifier is not used here, so no age or real-name data is merged into userInfo
		// on this path.
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());

	}

}

/*
 * Single entry point the host game calls to open login and payment dialogs and to shut the SDK
 * down. The one instance is built from the first Activity passed in, and every dialog uses that
 * Activity as its context until recycle clears the instance.
 */
package com.obmebex.sdkall.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obmebex.sdkall.sdk.dialog.LoginDialog;
import com.obmebex.sdkall.sdk.impl.ChargeDialog;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.MyApplication;
import com.obmebex.sdkall.sdk.util.NetworkImpl;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.Utils;

/**
 * PGame 提供对外接口 QYSDKManager .java
 * 
 */
public class QYSDKManager {
	private static final String CLASS_NAME = QYSDKManager.class.getSimpleName();

	/* getInstance 单例 */
	private static QYSDKManager instance = null;

	/* context */
	private final Context mContext;

	/**
	 * 私有构造,初始化context
	 * 
	 * @param activity
	 *            启动SDK的Activity
	 */
	private QYSDKManager(Activity activity) {
		MyApplication.getInstance().addActivity(activity);
		mContext = activity;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

			}

		});
		thread.start();
	}

	/**
	 * 获取单例
	 * 
	 * @param activity
	 *            启动SDK的Activity
	 */
	public static QYSDKManager getInstance(Activity activity) {
		// A later call with a different activity still returns the manager bound to the first one,
		// until recycle resets it.
		if (instance == null) {
			instance = new QYSDKManager(activity);
		}
		return instance;
	}

	/**
	 * 
	 * 进入登录界面
	 * 
	 * @param loginListener
	 * @param what
	 */
	public void showLoginView(OnLoginListener loginListener, int what) {
		LoginDialog loginDialog = new LoginDialog(mContext, loginListener,
				what);
		loginDialog.show();
	}

	/**
	 * 显示充值对话框，callBackInfo 超过255个字符时不显示
	 * 
	 * @param serverId
	 * @param roleId
	 * @param roleName
	 * @param callBackInfo
	 * @param amount
	 * @param type
	 * @param payListener
	 * @param msg_waht
	 * @param callBackURL
	 */
	public void showPaymentView(String serverId, String roleId,
			String roleName, String callBackInfo, int amount, int type,
			OnpayListener payListener, int msg_waht, String callBackURL) {
		// Without a network the user gets a toast and no dialog opens.
		if (!NetworkImpl.isNetworkConnected(mContext)) {
			Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
			return;
		}
		// Null or empty callback info passes; 256 or more characters returns silently, with no
		// toast and no listener call.
		if (!TextUtils.isEmpty(callBackInfo) && callBackInfo.length() > 255) {
			return;
		}

		// Concatenating with "" turns a null server or role id into the text "null".
		ChargeDialog chargeDialog = new ChargeDialog(mContext, serverId + "",
				roleId + "", roleName, callBackInfo, amount, type,
				payListener, msg_waht, callBackURL);
		chargeDialog.show();
	}

	/**
	 * 
	 * 显示悬浮框（空实现）
	 * 
	 * @param context
	 *            对应的Activity
	 * @param locationX
	 * @param locationY
	 */
	public void showFloatView(Activity context, int locationX, int locationY) {

	}

	/**
	 * 
	 * 关闭悬浮框（空实现）
	 * 
	 */
	public void removeFloatView() {
	}

	/**
	 * 退出SDK，回收资源
	 */
	public void recycle() {
		// Clears both the stored login flag and the service's static flag, so
		// XXwanAppService.isLogin reports false afterwards.
		SharedPreferencesUtils.setBoolean(mContext, "dq",
				"cmge_isLogin", false);
		XXwanAppService.isLogin = false;
		Intent intent = new Intent(mContext, XXwanAppService.class);
		mContext.stopService(intent);
		Logger.d(CLASS_NAME, "退出后---》");
		// Dropping the instance lets the next getInstance build a fresh manager around a new
		// activity.
		instance = null;
	}
}

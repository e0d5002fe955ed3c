/*
 * Android service that also carries static login state shared across the SDK: the current session,
 * stored sessions, payment channels, a notice and a login flag. autoLoginUser picks a session to
 * log in with, and isLogin answers from the flag or from preferences.
 */
package com.obmebex.sdkall.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import com.obmebex.sdkall.sdk.entity.Notice;
import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.TSession;
import com.obmebex.sdkall.sdk.util.Utils;

public final class XXwanAppService extends Service {
	private static final String CLASS_NAME = XXwanAppService.class
			.getSimpleName();

	/** 上下文参数 */
	public static Context mContext;

	/** 当前登入用户的session */
	public static Session mSession = null;

	/** 支付渠道列表 */
	public static PayChannelList[] mPayChannelList;

	/** 相关通知信息 */
	public static Notice notice;

	public static Session [] sessions = null;

	/** 是否已登录 */
	public static boolean isLogin = false;

	/**
	 * Uses the first stored session. If none exists and mSession is still null, it falls back to
	 * an account and password read from the SD card and stores them through TSession. mSession is
	 * not reset first, so an earlier value is kept when nothing is stored.
	 */
	protected static void autoLoginUser(Context ctx) {
		// 优先使用默认session，如果默认session为null则使用sdcard 的账号信息
		TSession tSession = TSession.getInstance(ctx.getApplicationContext());
		sessions = tSession.getAllSessions();
		if(sessions != null && sessions.length > 0) {
			mSession = sessions[0];
			Logger.d(CLASS_NAME, "mSession----------->"+mSession.toString());
		}
		if (mSession == null) {
			
			// 尝试从sdcard文件中获取account信息
			Pair<String, String> pair = Utils.getAccountFromSDcard();
			if (pair != null) {
				mSession = new Session();
				mSession.userAccount = pair.first;
				mSession.password = pair.second;
				
				tSession.update(mSession);
			}
		}
	}

	void handleCommand() {
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		handleCommand();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Passing false removes the foreground state without removing its notification.
		stopForeground(false);
		Logger.d(CLASS_NAME, "CmgeAppService onDestroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand();
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}

	/**
	 * @param context
	 * @return true:已登录
	 * 
	 */
	public static boolean isLogin(Context context) {
		// Once the flag is true, the preference read is skipped. While it is false, each call
		// rereads "cmge_isLogin" from "dq", which QYSDKManager.recycle sets to false.
		if (!isLogin) {
			isLogin = SharedPreferencesUtils.getBoolean(context,
					"dq", "cmge_isLogin");
		}
		return isLogin;
	}

}

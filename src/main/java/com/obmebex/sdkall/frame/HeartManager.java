/*
 * Reports a user's session state to the server. startHeartbeat sends a "login" status and starts a
 * timer that sends "alive" at a server-supplied interval; stopHeartbeat sends "logout" and cancels
 * the timer. Every report goes through sendMessage, which bundles the static token and user name
 * with the status as AjaxParams.
 */
package com.obmebex.sdkall.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.request.JsonCallBack;
import com.obmebex.sdkall.sdk.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HeartManager {

	private final Context context;
	private static HeartManager heartManager;
	private static String access_token;
	public static String user_name;

	private HeartManager(Context context) {
		this.context = context;
	}

	/**
	 * The first context passed wins: later calls return the same manager, still tied to it, and
	 * the timer's alive reports use that context.
	 */
	public static HeartManager getHeartManager(Context context) {
		if (heartManager == null) {
			heartManager = new HeartManager(context);
		}
		return heartManager;
	}

	private Timer timer;
	long period;

	public void startHeartbeat(String userName, String accesstoken) {
		user_name = userName;
		access_token = accesstoken;
		sendMessage("login", context);

		if (timer != null)
			timer.cancel();// 关闭上一次登录的心跳线程
		timer = new Timer(true);// daemon线程
		context.getSharedPreferences("cof", Context.MODE_PRIVATE);
		try {
			// The interval is in seconds. If parsing fails, period keeps its last value, which is
			// 0 before any success and suppresses alive reports. For 30, the first alive goes out
			// after 30000 ms, then every 30000 ms.
			period = Long.valueOf(JsonCallBack.heartbeat);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				sendMessage("alive", context);
			}
		};
		if (period > 0) // 没有心跳间隔时不发 alive
			timer.schedule(task, period * 1000, period * 1000);

	}

	public void stopHeartbeat(Context context) {
		sendMessage("logout", context);
		if (timer != null)
			timer.cancel();// 关闭心跳线程
	}

	@SuppressLint("SimpleDateFormat")
	public void sendMessage(String state, Context context) {

		Log.e("midLog", "sendMessage ");

		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("accesstoken", access_token);
		params.put("userName", user_name);
		params.put("status", state);
		// The context is cast to Activity, so passing any other Context throws ClassCastException.
		Api.create().setheartbeat((Activity) context, getParams(params), 7);
	}

	private static AjaxParams getParams(HashMap<String, Object> map) {
		AjaxParams param = new AjaxParams();
		Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
		System.out
				.println("=================================================================");
		while (iter.hasNext()) {
			Map.Entry<String, Object> entry = iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			LogUtil.log(key + " : " + val + "   ");
			// Keys and values become strings by concatenation, so a null token or name is sent as
			// the text "null".
			param.put(key + "", val + "");
		}
		System.out
				.println("=================================================================");
		return param;
	}

}

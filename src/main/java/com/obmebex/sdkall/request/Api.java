/*
 * Sends the aggregation server's POST requests. Each action string is appended to SERVER_URL, and
 * the parameters pass through AdvApi.getParams. A JsonCallBack receives the response class to
 * parse into and the return code that decides where the reply goes. One shared instance wraps the
 * HttpManager singleton.
 */
package com.obmebex.sdkall.request;

import android.app.Activity;

import cn.shumaguo.net.HttpManager;
import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.ad.request.AdvApi;
import com.obmebex.sdkall.response.InitResponse;
import com.obmebex.sdkall.response.LoginResponse;

/**
 * 聚合服务器的请求，回复由 JsonCallBack 按请求返回码处理
 */
public class Api {

	// 服务器地址（设置 qy.server.url），后接 "a=…&"
	public static String SERVER_URL = System.getProperty("qy.server.url", "http://sdk.example/api.php?");
	// 广告服务器地址（设置 qy.iaa.url）
	public static String SERVER_IAA_URL = System.getProperty("qy.iaa.url", "http://sdk.example/iaa.php?");

	private final HttpManager http;
	private static Api api;

	private Api() {
		http = HttpManager.getInstance();
	}

	/**
	 * Creates the single instance on first use and returns it afterwards.
	 */
	public static Api create() {
		if (api == null)
			api = new Api();
		return api;
	}

	/*** 初始化 ***/
	public static final String INIT = "a=init&";

	/*** 验证登录 ***/
	public static final String CHECKTOKEN = "a=checkToken&";

	/*** 下单 ***/
	public static final String ORDER = "a=order&";

	/*** 上报角色信息 ***/
	public static final String ROLEINFO = "a=roleInfo&";

	/*** 心跳 ***/
	public static final String HEARTBEAT = "a=heartbeat&";

	/**
	 * For example, init posts to SERVER_URL followed by "a=init&". re is the return code that
	 * JsonCallBack switches on.
	 */
	private void post(Activity activity, String action, AjaxParams param, Class<?> c, int re) {
		http.post(SERVER_URL + action, AdvApi.getParams(activity, param), new JsonCallBack<String>(c, re));
	}

	/*** 初始化，回复中有心跳间隔 ***/
	public void init(Activity activity, AjaxParams param, int re) {
		// QYManager.init passes null here, so AdvApi.getParams must accept a null param.
		post(activity, INIT, param, InitResponse.class, re);
	}

	/*** 验证登录，参数 args ***/
	public void checkToken(Activity activity, AjaxParams param, int re) {
		post(activity, CHECKTOKEN, param, LoginResponse.class, re);
	}

	/*** 下单，参数 payInfo，回复中有订单号和通知地址 ***/
	public void order(Activity activity, AjaxParams param, int re) {
		// The reply is parsed as InitResponse because JsonCallBack reads its data object
		// separately into ChargeResult.
		post(activity, ORDER, param, InitResponse.class, re);
	}

	/*** 上报角色信息，参数 roleInfo ***/
	public void setRoleInfo(Activity activity, AjaxParams param, int re) {
		post(activity, ROLEINFO, param, InitResponse.class, re);
	}

	/*** 心跳，参数 accesstoken、userName、status ***/
	public void setheartbeat(Activity activity, AjaxParams param, int re) {
		// Any return code other than 1, 2 or 3 falls to JsonCallBack's default branch and is only
		// logged.
		post(activity, HEARTBEAT, param, InitResponse.class, re);
	}
}

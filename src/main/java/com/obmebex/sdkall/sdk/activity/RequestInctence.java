/*
 * Lazily created singleton that picks the channel's request class. getRequest returns the
 * QianYouRequest instance for the given Activity, and initApp only logs the package name.
 */
package com.obmebex.sdkall.sdk.activity;

import android.app.Activity;
import android.app.Application;

import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.sdk.request.QianYouRequest;
import com.obmebex.sdkall.sdk.util.LogUtil;

/**
 * 选择渠道的请求类（千游）
 */
public class RequestInctence {
	private static RequestInctence instance;

	public static RequestInctence getInstance() {
		if (instance == null) {
			instance = new RequestInctence();
		}
		return instance;
	}

	/**
	 * 应用启动时调用；千游渠道不需要在 Application 中初始化
	 */
	public void initApp(Application app) {
		LogUtil.log("------- RequestInctence initApp " + app.getPackageName() + " -------");
	}

	/**
	 * 渠道的请求类，须用 Activity 创建
	 */
	public AllMainRequest getRequest(Activity activity) {
		// QYManager.init calls this, so the Activity it passes becomes the request object's
		// context.
		return QianYouRequest.getInstance(activity);
	}
}

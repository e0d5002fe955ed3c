/*
 * Results a channel reports back. QYManager's implementation turns each result into a main-thread
 * SDKListener call and starts or stops the heartbeat.
 */
package com.obmebex.sdkall.listener;

import com.obmebex.sdkall.entity.CallbackInfo;

/**
 * 渠道（第三方 SDK）结果的回调，可在任意线程调用
 */
public interface OnThirdSdkListener {

	void onInitSucces();

	void onLoginSuccess(CallbackInfo callbackInfo);

	void onLoginFail(String msg, int code);

	void onLogoutSuccess();

	void onPaySuccess(String orderId);

	void onPayFail(String msg, int code);

	void onExitSuccess();
}

package com.obmebex.sdkall.listener;

/**
 * 游戏接收 SDK 结果的回调，都在主线程；code 为 0 表示成功
 */
public interface SDKListener {

	void onInit(int code);

	/** 成功时 callbackInfo 为 CallbackInfo，失败时为失败信息 */
	void onLogin(Object callbackInfo, int code);

	/**
	 * Any non-zero code means logout failed.
	 */
	void onLogout(int code);

	void onPay(int code);

	void onExit(int code);
}

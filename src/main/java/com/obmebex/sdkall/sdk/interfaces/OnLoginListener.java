package com.obmebex.sdkall.sdk.interfaces;

/**
 * 登录回调：0 成功（obj 为 User），-26 返回键取消
 */
public interface OnLoginListener {
	/**
	 * Check that code is 0 before casting obj to User.
	 */
	void loginResult(int code, Object obj);
}

package com.obmebex.sdkall.sdk.interfaces;

/**
 * 支付回调：0 成功，-36 支付失败或关闭支付界面
 */
public interface OnpayListener {
	/**
	 * -36 covers both failure and closing, so code cannot tell them apart.
	 */
	void payResult(int code, Object obj);
}

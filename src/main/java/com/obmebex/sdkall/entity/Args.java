package com.obmebex.sdkall.entity;

/**
 * 验证登录的参数：渠道登录结果的 json
 */
public class Args {
	/**
	 * Sent unchanged as the "args" form field when verifying login.
	 */
	public String args;
}

/*
 * Adds the login-check data to the base code and message, so Gson fills the nested UserInfos.
 */
package com.obmebex.sdkall.response;

/**
 * 验证登录的回复
 */
public class LoginResponse extends Response {
	private ActionsResponse data;

	public ActionsResponse getData() {
		return data;
	}
}

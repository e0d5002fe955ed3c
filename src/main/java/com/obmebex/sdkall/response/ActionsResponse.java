/*
 * Gson target for the data object of the login-check reply. Its args field becomes the UserInfos
 * that QYManager saves.
 */
package com.obmebex.sdkall.response;

import com.obmebex.sdkall.entity.UserInfos;

/**
 * 验证登录回复的 data
 */
public class ActionsResponse {
	private UserInfos args;

	public UserInfos getArgs() {
		return args;
	}
}

/*
 * Gson fills this from the login-check reply. QYManager keeps it and passes username and
 * accesstoken to the heartbeat.
 */
package com.obmebex.sdkall.entity;

/**
 * 服务器验证登录后返回的用户信息，accesstoken 用于心跳
 */
public class UserInfos {
	public String userid;
	public String username;
	public String accesstoken;

	@Override
	public String toString() {
		return "UserInfos [userid=" + userid + ", username=" + username + ", accesstoken=" + accesstoken + "]";
	}
}

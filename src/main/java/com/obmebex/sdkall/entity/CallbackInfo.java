/*
 * Carries the user ids given to the game's onLogin on success. toString prints both ids.
 */
package com.obmebex.sdkall.entity;

/**
 * 登录成功时交给游戏的用户信息
 */
public class CallbackInfo {
	public String userId;
	public String platformUserId;

	@Override
	public String toString() {
		return "CallbackInfo [userId=" + userId + ", platformUserId=" + platformUserId + "]";
	}
}

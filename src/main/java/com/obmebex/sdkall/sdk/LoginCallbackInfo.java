/*
 * Plain holder for a login result handed to the game. toString lists every field except sign and
 * sessionId.
 */
package com.obmebex.sdkall.sdk;

/**
 * 登录结果，回调给游戏
 */
public class LoginCallbackInfo {
	public String userName;
	public String timestamp;
	public String sign;
	public String tokenId;
	public String sessionId;
	public String gmUid;
	public int statusCode;
	public int productId;

	@Override
	public String toString() {
		return "LoginCallbackInfo [statusCode=" + statusCode + ", userName=" + userName + ", gmUid=" + gmUid
				+ ", tokenId=" + tokenId + ", timestamp=" + timestamp + ", productId=" + productId + "]";
	}
}

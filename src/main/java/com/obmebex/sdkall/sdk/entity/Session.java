/*
 * Plain holder for a logged-in account's session. toString prints only the account, the login time
 * and gmUid, leaving out the password, sign and token.
 */
package com.obmebex.sdkall.sdk.entity;

/**
 * 已登录帐号的会话
 */
public class Session {
	public String userAccount;
	public String password;
	public String loginTime;
	public String sign;
	public String tokenId;
	public String gmUid;
	public int productId;

	@Override
	public String toString() {
		return "Session [userAccount=" + userAccount + ", loginTime=" + loginTime + ", gmUid=" + gmUid + "]";
	}
}

/*
 * Plain holder for user data. It has code and message next to account, role and binding fields.
 * Nine fields have setters but no getters, so nothing outside the class can read them back through
 * accessors: a, game, channel, serverName, bind_username, bind_phone, isBind, account_status and
 * oauth. toString prints code, message, username, userid, nickname, accesstoken and logintime, and
 * leaves out password and sign.
 */
package com.obmebex.sdkall.sdk.entity;

/**
 * 用户信息（登录、一键注册接口的返回）
 */
public class User {
	private String a, message, sex, username, accesstoken, logintime, nickname, userid, game, channel;
	private String serverid, serverName, roleid, rolename, openuid, password, sign, bind_username, bind_phone, isBind;
	/**
	 * code and account_status are ints and oauth is a boolean. Every other field is a string.
	 */
	private int code, account_status;
	private boolean oauth;

	public void setA(String a) { this.a = a; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	/**
	 * The reply's code is exposed here as an int, separate from the string fields.
	 */
	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getAccesstoken() { return accesstoken; }
	public void setAccesstoken(String accesstoken) { this.accesstoken = accesstoken; }
	public String getLogintime() { return logintime; }
	public void setLogintime(String logintime) { this.logintime = logintime; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getUserid() { return userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public void setGame(String game) { this.game = game; }
	public void setChannel(String channel) { this.channel = channel; }
	public String getServerid() { return serverid; }
	public void setServerid(String serverid) { this.serverid = serverid; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleid() { return roleid; }
	public void setRoleid(String roleid) { this.roleid = roleid; }
	public String getRolename() { return rolename; }
	public void setRolename(String rolename) { this.rolename = rolename; }
	public String getOpenuid() { return openuid; }
	public void setOpenuid(String openuid) { this.openuid = openuid; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getSign() { return sign; }
	public void setSign(String sign) { this.sign = sign; }
	public void setBind_username(String bind_username) { this.bind_username = bind_username; }
	public void setBind_phone(String bind_phone) { this.bind_phone = bind_phone; }
	public void setIsBind(String isBind) { this.isBind = isBind; }
	public void setAccount_status(int account_status) { this.account_status = account_status; }
	public void setOauth(boolean oauth) { this.oauth = oauth; }

	@Override
	public String toString() {
		return "User [code=" + code + ", message=" + message + ", username=" + username + ", userid=" + userid
				+ ", nickname=" + nickname + ", accesstoken=" + accesstoken + ", logintime=" + logintime + "]";
	}
}

/*
 * Holds role data the game reports. AllMainRequest.sdkRoleInfo sends it as Gson JSON under
 * roleInfo, and toString returns that same JSON, so the field names are the keys the server sees.
 */
package com.obmebex.sdkall.entity;

import com.obmebex.sdkall.request.JsonUtil;

/**
 * 角色信息，infoType：0 创建角色，1 进入游戏，2 角色升级
 */
public class RoleInfos {
	/**
	 * infoType is the only int. The level, times and balance are strings and are sent as JSON
	 * strings; for example, a level of 10 is sent as "10".
	 */
	private int infoType;
	private String roleId;
	private String roleLevel;
	private String serverId;
	private String roleName;
	private String serverName;
	private String createRoleTime;
	private String balance;
	private String partyName;
	private String roleUpLevelTime;

	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setCreateRoleTime(String createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setRoleUpLevelTime(String roleUpLevelTime) {
		this.roleUpLevelTime = roleUpLevelTime;
	}

	/** 角色信息的 json，也是上报给服务器的内容 */
	@Override
	public String toString() {
		return JsonUtil.toJson(this);
	}
}

/*
 * Plain holder for a charge request: role and server, callback info, game notify URL, amount and
 * payment method id.
 */
package com.obmebex.sdkall.sdk.entity;

/**
 * 充值数据
 */
public class ChargeData {
	public String roleId;
	public String roleName;
	public String serverId;
	public String callBackInfo;
	public String syncGameUrl;
	public int money;
	public int paymentId;
}

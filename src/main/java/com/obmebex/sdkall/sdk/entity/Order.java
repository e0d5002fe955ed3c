/*
 * Plain holder for an order. userName and game have setters but no getters. signature, signedData,
 * agentOrder, agentMoney, sku, itemType, description, payTime and verifykey have getters but no
 * setters, so they can only be filled inside the class or by reflection-based mapping such as
 * Gson; otherwise they stay null.
 */
package com.obmebex.sdkall.sdk.entity;

/**
 * 订单
 */
public class Order {
	/**
	 * currency, amount and glod are kept as strings, so callers must parse them before doing any
	 * arithmetic.
	 */
	private String oid, creatTime, userName, role, game, server, currency, amount, glod, callbackInfo;
	private String signature, signedData, agentOrder, agentMoney, sku, itemType, description, payTime, verifykey;

	public String getOid() { return oid; }
	public void setOid(String oid) { this.oid = oid; }
	public String getCreatTime() { return creatTime; }
	public void setCreatTime(String creatTime) { this.creatTime = creatTime; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getRole() { return role; }
	public void setRole(String role) { this.role = role; }
	public void setGame(String game) { this.game = game; }
	public String getServer() { return server; }
	public void setServer(String server) { this.server = server; }
	public String getCurrency() { return currency; }
	public void setCurrency(String currency) { this.currency = currency; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getGlod() { return glod; }
	public void setGlod(String glod) { this.glod = glod; }
	public String getCallbackInfo() { return callbackInfo; }
	public void setCallbackInfo(String callbackInfo) { this.callbackInfo = callbackInfo; }
	/**
	 * From here down, each field has only a getter.
	 */
	public String getSignature() { return signature; }
	public String getSignedData() { return signedData; }
	public String getAgentOrder() { return agentOrder; }
	public String getAgentMoney() { return agentMoney; }
	public String getSku() { return sku; }
	public String getItemType() { return itemType; }
	public String getDescription() { return description; }
	public String getPayTime() { return payTime; }
	public String getVerifykey() { return verifykey; }
}

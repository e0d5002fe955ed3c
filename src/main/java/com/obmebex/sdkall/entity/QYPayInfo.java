/*
 * Holds the game's payment request. Gson serialises every field by its name into the payInfo
 * parameter of the order call, so renaming a field changes the key the server receives. Only
 * callBackStr, money and payType have getters; the other fields are set here and read only through
 * serialisation.
 */
package com.obmebex.sdkall.entity;

/**
 * 支付信息，下单时整个发给服务器
 */
public class QYPayInfo {
	private String cpOrderId;
	private String roleId;
	private String roleName;
	private String callBackStr;
	private String productId;
	/**
	 * money, payType, moreCharge and rate are ints, so they are sent as JSON numbers while the
	 * other fields are sent as strings.
	 */
	private int money;
	private String noticeUrl;
	private int payType;
	private int moreCharge;
	private String productName;
	private int rate;
	private String gameGold;
	private String exStr;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getCallBackStr() {
		return callBackStr;
	}

	public void setCallBackStr(String callBackStr) {
		this.callBackStr = callBackStr;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setMoreCharge(int moreCharge) {
		this.moreCharge = moreCharge;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}

	public void setExStr(String exStr) {
		this.exStr = exStr;
	}
}

/*
 * Gson fills this from the order reply's data object, matching the keys orderId and notifyUrl by
 * field name.
 */
package com.obmebex.sdkall.entity;

/**
 * 服务器下单的结果：订单号和支付完成后的通知地址
 */
public class ChargeResult {
	public String orderId;
	public String notifyUrl;
}

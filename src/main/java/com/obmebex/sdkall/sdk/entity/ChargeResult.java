/*
 * Holds only the order id, unlike the entity-package ChargeResult, which also carries a notify
 * URL.
 */
package com.obmebex.sdkall.sdk.entity;

/**
 * 订单信息
 */
public class ChargeResult {
	public String orderId;
}

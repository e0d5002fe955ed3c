/*
 * Plain holder for a payment's status, order id, payment method, description and sandbox flag.
 */
package com.obmebex.sdkall.sdk.entity;

/**
 * 支付结果
 */
public class PayResult {
	/** 1：已支付 */
	public int orderStatus;
	public String orderId;
	public int paymentId;
	public String orderDescr;
	public int isSandBox;
}

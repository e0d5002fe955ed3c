/*
 * Plain holder for one payment channel: its name, id and type, whether it is selected, and the
 * amounts offered.
 */
package com.obmebex.sdkall.sdk.entity;

/**
 * 支付渠道
 */
public class PayChannelList {
	public String paymentName;
	public int paymentId;
	public int paymentType;
	public boolean isSelect;
	/** 可选充值金额 */
	public String[] moneys;
}

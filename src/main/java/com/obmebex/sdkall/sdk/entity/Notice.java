package com.obmebex.sdkall.sdk.entity;

/**
 * 通知信息
 */
public class Notice {
	/** 1：关闭通知时关闭整个程序 */
	public int importance;
}

/*
 * Plain holder for a network error record, with every field kept as a string.
 */
package com.obmebex.sdkall.sdk.entity;

/**
 * 网络错误记录
 */
public class NetworkError {
	public String nid;
	public String ntime;
	public String naction;
	public String ncode;
	public String nstatus;
}

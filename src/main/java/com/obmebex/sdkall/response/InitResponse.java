package com.obmebex.sdkall.response;

/**
 * 初始化、下单、角色、心跳和广告的回复，data 由 JsonCallBack 读取
 */
public class InitResponse extends Response {
}

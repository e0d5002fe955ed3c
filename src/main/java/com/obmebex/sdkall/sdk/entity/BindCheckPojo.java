package com.obmebex.sdkall.sdk.entity;

/**
 * 帐号绑定检查结果
 */
public class BindCheckPojo {
}

package com.aldavio.sdk.msdk.model.request;

/**
 * 请求结果
 */
public class ResultData {
}

package com.obmebex.sdkall.utils;

/**
 * 同 sdk.util.LogUtil
 */
public class LogUtil extends com.obmebex.sdkall.sdk.util.LogUtil {
}

package com.obmebex.sdkall.utils;

/**
 * 同 sdk.http.DeviceUtils
 */
public class DeviceUtils extends com.obmebex.sdkall.sdk.http.DeviceUtils {
}

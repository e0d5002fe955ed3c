package com.obmebex.sdkall.utils;

/**
 * 同 sdk.util.Utils
 */
public class Utils extends com.obmebex.sdkall.sdk.util.Utils {
}

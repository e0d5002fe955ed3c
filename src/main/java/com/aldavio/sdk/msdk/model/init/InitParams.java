/*
 * Builds the SDK's start-up switches from a Properties object. The factory reads four integer keys
 * and falls back to a default for each missing key, and the getters expose the results; appkey and
 * appid are only set through their setters.
 */
package com.aldavio.sdk.msdk.model.init;

import android.content.Context;

import java.util.Properties;

/**
 * 初始化参数，读取自 assets/SIMmulti_info (Java properties)
 * usesdk=100 使用自有SDK；isSplashShow=1 显示闪屏；usePlatformExit=1 使用平台退出框；debug=1 打印日志
 */
public class InitParams {

    private int usesdk;
    private int isSplashShow;
    private int usePlatformExit;
    private int debug;
    private String appkey;
    private String appid;

    /**
     * 没有配置文件时返回 null
     */
    public static InitParams inflactBean(Context context, Properties properties) {
        if (properties == null) {
            return null;
        }
        InitParams params = new InitParams();
        // Each value is trimmed before parsing, so " 1 " gives 1. A key that is present but empty
        // or non-numeric throws NumberFormatException instead of taking the default.
        params.usesdk = Integer.parseInt(properties.getProperty("usesdk", "100").trim());
        params.isSplashShow = Integer.parseInt(properties.getProperty("isSplashShow", "0").trim());
        // The defaults differ: usePlatformExit falls back to 1 and usesdk to 100, while
        // isSplashShow and debug fall back to 0.
        params.usePlatformExit = Integer.parseInt(properties.getProperty("usePlatformExit", "1").trim());
        params.debug = Integer.parseInt(properties.getProperty("debug", "0").trim());
        return params;
    }

    public int getUsesdk() {
        return usesdk;
    }

    public void setUsesdk(int usesdk) {
        this.usesdk = usesdk;
    }

    public int getIsSplashShow() {
        return isSplashShow;
    }

    public void setIsSplashShow(int isSplashShow) {
        this.isSplashShow = isSplashShow;
    }

    public int getUsePlatformExit() {
        return usePlatformExit;
    }

    public void setUsePlatformExit(int usePlatformExit) {
        this.usePlatformExit = usePlatformExit;
    }

    public int getDebug() {
        return debug;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}

/*
 * Stores the game's identifiers, device values, platform flag and privacy-agreement choice in one
 * SharedPreferences file, through the static helpers inherited from SharedPrefUtils. Each value
 * has a put (or set) method and a get method that use the same key constant from SDKConstant, so a
 * value written by one is read back by the other. The getters never return null for a missing key:
 * they give an empty string, or false for the agreement flag.
 */
package com.aldavio.sdk.msdk.model.init;

import android.content.Context;

import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.msdk.utils.SharedPrefUtils;

/**
 * SDK 配置数据保存 SharedPreferences 工具类
 */
public class SDKDataConfig extends SharedPrefUtils {

    /**
     * Every method passes this name to the helpers, so all values here share one preferences file.
     * The field is not final and is read on each call.
     */
    private static String PREF_SDK_PREF = SDKConstant.FT_PREFS;

    //游戏 appid
    public static void putAppId(Context context, String appid) {
        putStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_APPID, appid);
    }

    public static String getAppID(Context context) {
        return getStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_APPID, "");
    }

    //渠道 cchid
    public static void putCCHID(Context context, String cchid) {
        putStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_CCHID, cchid);
    }

    public static String getCCHID(Context context) {
        return getStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_CCHID, "");
    }

    //媒体 mdid
    public static void putMDID(Context context, String mdid) {
        putStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_MDID, mdid);
    }

    public static String getMDID(Context context) {
        return getStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_MDID, "");
    }

    //appkey (压缩后保存)
    public static void putAppKey(Context context, String appkey) {
        putStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_APPKEY, appkey);
    }

    public static String getAppKey(Context context) {
        return getStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_APPKEY, "");
    }

    //服务器下发的平台标识，"1" 为自有SDK
    public static void setCdata(Context context, String cdata) {
        putStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_CDATA, cdata);
    }

    public static String getCdata(Context context) {
        // An unset flag reads as an empty string, so comparing it with "1" gives false until a
        // value has been stored.
        return getStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_CDATA, "");
    }

    //设备ID
    public static void putDeviceID(Context context, String deviceId) {
        putStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_DEV, deviceId);
    }

    public static String getDeviceID(Context context) {
        return getStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_DEV, "");
    }

    //设备 IMEI
    public static void putDeviceIMEI(Context context, String imei) {
        putStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_IMEI, imei);
    }

    public static String getDeviceIMEI(Context context) {
        return getStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_IMEI, "");
    }

    //设备 MAC
    public static void putDeviceMac(Context context, String mac) {
        putStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_MAC, mac);
    }

    public static String getDeviceMac(Context context) {
        return getStringData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_MAC, "");
    }

    //是否同意隐私协议
    public static void setISAgree(Context context, boolean isAgree) {
        putBooleanData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_ISAGREE, isAgree);
    }

    public static boolean getISAgree(Context context) {
        // Defaults to false, so an install that has never stored a choice counts as not agreed.
        return getBooleanData(PREF_SDK_PREF, context, SDKConstant.FT_GAME_ISAGREE, false);
    }
}

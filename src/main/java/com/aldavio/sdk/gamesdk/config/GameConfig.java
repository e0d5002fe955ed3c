/*
 * Holds the SDK's runtime state as public static fields shared by the whole process: values from
 * initialization, the logged-in user's details and flags, and switches that choose how views are
 * shown. Nothing here resets or guards them, so a value set by one part of the SDK stays until
 * another part overwrites it.
 */
package com.aldavio.sdk.gamesdk.config;

/**
 * SDK 运行时配置：初始化、登录结果和各界面开关，全部为静态字段。
 * 字符串默认 ""，读取方可直接调用 equals。
 */
public class GameConfig {

    // 初始化
    public static String cdata = "";
    public static String initTime = "";

    // 初始化下发的开关 (GameInitHandler)
    public static int fatigueTime = 0;
    /**
     * The int fields start at 0, so a reader sees 0 until a value is stored.
     */
    public static int fatigueSwitch = 0;
    public static String isShowFloatView = "";
    public static String logoutFlag = "";
    public static String isShowAutoLoginView = "";
    public static String kfDesc = "";
    public static String kfMobile = "";

    // 登录用户信息
    public static String nickName = "";
    public static String realName = "";
    public static String idNumber = "";
    public static String qq = "";
    public static boolean isMobileBound = false;
    public static boolean isIdcardBound = false;
    public static boolean certRequired = false;
    public static String certStatus = "";
    public static boolean isLogin = false;
    public static boolean identityChecked = false;
    public static boolean verified = false;
    public static boolean bindingRequired = false;
    /**
     * Every other boolean flag starts false, but this one starts true.
     */
    public static boolean gameRunning = true;

    // 界面开关
    public static String dialogType = "";
    public static String dialogMessage = "";
    public static String showCertView = "";
    public static String themeMode = "";
    public static String exitImageUrl = "";
    public static String exitLinkUrl = "";
    public static String payCheckStatus = "";
    public static String certStatusFlag = "";
    public static String loginMode = "";
    public static String hideLogo = "";
    public static String hideLogoFlag = "";
    public static String floatIconStyle = "";
    public static String bindPhoneMode = "";
    public static String agreementFlag = "";
    public static String serviceQq = "";
}

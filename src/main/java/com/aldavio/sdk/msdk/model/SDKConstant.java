/*
 * Holds the shared keys and codes used by the SDK: preference and config file names, request
 * parameter names, stored login fields, role-report fields and actions, SMS code types, and event
 * codes. Most are compile-time constants. The fields without final (TT_APPID, TT_APPNAME, the
 * EVENT_ codes and GAME_URL) can be reassigned at run time, so readers see whatever value was last
 * stored.
 */
package com.aldavio.sdk.msdk.model;

public class SDKConstant {
    public static final String REPORT_DATA_FLAG = "META-INF/9IENP2B76U-";
    public static final String REPORT_DATA_FLAG_JRTT = "JRTT";


    /**
     * Step names for init, login and payment.
     */
    public static final String SDK_INIT = "init";
    public static final String SDK_LOGIN = "login";
    public static final String SDK_PAY = "pay";
    public final static String FT_GAME_DEV = "dev";


    /**
     * Name of the preferences file.
     */
    public static final String FT_PREFS = "simgame_prefs";



    /**
     * Parameter keys for request and device data; the values are the exact key strings, so
     * changing one changes every map or request built with it.
     */
    public static final String FT_GAME_SIGN = "sign";
    public static final String FT_GAME_APPID = "appid";
    public static final String FT_GAME_APPKEY = "appkey";
    public static final String FT_GAME_TIME = "time";
    public static final String FT_GAME_CDATA = "login_cdata";
    public static final String FT_GAME_VERSION = "version";
    public static final String FT_GAME_SCUT = "scut";
    public static final String FT_GAME_SVERSION = "sversion";
    public static final String FT_GAME_IMEI = "device_imei";
    public static final String FT_GAME_MAC = "device_mac";
    public static final String FT_GAME_CCHID = "cchid";
    public static final String FT_GAME_MDID = "mdid";
    public static final String FT_GAME_ISAGREE = "isAgree";
    /**
     * Numeric platform value, kept as an int unlike the string keys around it.
     */
    public static final int FT_GAME_PLATFORM = 100;


    public static final String FT_SAVE_IMG = "save_img";

    /**
     * Keys for a saved account name and password.
     */
    public static final String USER_ACCOUNTNAME = "user_accountname";
    public static final String USER_PASSWORD = "user_accountpwd";

    /**
     * Keys for the fields of a login result.
     */
    public static final String LOGIN_TOKEN = "login_token";
    public static final String LOGIN_USERNAME = "login_username";
    public static final String LOGIN_USERID = "login_userid";
    public static final String LOGIN_UTYPE = "login_utype";
    public static final String LOGIN_UINFO = "login_uinfo";

    /**
     * Keys for role and server data in role reports; the SUBMIT_ACTION_ values below name the kind
     * of report.
     */
    public static final String SUBMIT_ROLE_ID = "roleId";
    public static final String SUBMIT_ROLE_NAME = "roleName";
    public static final String SUBMIT_ROLE_LEVEL = "roleLevel";
    public static final String SUBMIT_SERVER_ID = "serverId";
    public static final String SUBMIT_SERVER_NAME = "serverName";

    public static final String SUBMIT_BALANCE = "balance";
    public static final String SUBMIT_VIP = "vip";
    public static final String SUBMIT_PARTYNAME = "partyName";

    public static final String SUBMIT_EXTRA = "extra";
    /**
     * 创建角色
     */
    public static final String SUBMIT_ACTION_CREATE = "create";
    /**
     * 进入游戏
     */
    public static final String SUBMIT_ACTION_ENTER = "enter";
    /**
     * 升级角色
     */
    public static final String SUBMIT_ACTION_UPGRADE = "up_level";

    /**
     * 更新数据
     */
    public static final String SUBMIT_ACTION_UPDATE = "update";

    /**
     * Keys for the role's creation and level-up times.
     */
    public static final String SUBMIT_TIME_CREATE = "timeCreate";
    public static final String SUBMIT_TIME_LEVELUP = "timeLevelUp";

    public static final String FT_HTTP_DEBUG = "1";

    /**
     * Config file names: the XML name includes its extension, while the two info names do not.
     */
    public static final String FT_GAME_CONFIG = "SIMgame_config.xml";

    public static final String FT_VERSION_CONFIG = "SIMgame_info";
    public static final String MULTI_CONFIG_FILE = "SIMmulti_info";

    //短信验证码类型
    public static final String REG_PHONE_VCODE = "1";
    /**
     * Codes for binding a phone and resetting a password, following the register code "1".
     */
    public static final String BIND_PHONE_VCODE = "2";
    public static final String FIND_PWD_VCODE = "3";

    /**
     * Not final; they hold 0 and an empty name until assigned.
     */
    public static int TT_APPID = 0;
    public static String TT_APPNAME = "";

    /**
     * Event codes held as strings; where a step has both a success and a failure code, success
     * ends in 1 and failure in 0, as with 1011 and 1010.
     */
    public static String EVENT_INIT_SUCCESS = "1011";
    public static String EVENT_INIT_FAIL = "1010";
    public static String EVENT_LOGIN_ENTER = "1051";
    public static String EVENT_SHOW_LOGINVIEW = "1041";
    public static String EVENT_SHOW_USERREGVIEW = "1021";
    public static String EVENT_SHOW_PHONEREGVIEW = "1031";
    public static String EVENT_LOGIN_SUCCESS = "1061";
    public static String EVENT_LOGIN_FAIL = "1060";
    public static String EVENT_ENTER_GAME = "1071";
    public static String EVENT_CLICK_FLOAT = "1081";
    public static String EVENT_PAY_ENTER = "1091";
    public static String EVENT_ORDER_SUCCESS = "1101";
    public static String EVENT_PAY_SUCCESS = "1121";
    public static String EVENT_PAY_FAIL = "1120";
    public static String EVENT_EXIT_ENTER = "1131";

    /**
     * Not final and empty until assigned.
     */
    public static String GAME_URL = "";
}

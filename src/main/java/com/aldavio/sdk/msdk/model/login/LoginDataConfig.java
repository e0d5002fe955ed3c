/*
 * Persists the logged-in user's name, ID, token, raw encrypted user-info string and platform type,
 * the remembered account name and password, and one boolean flag, all in a single
 * shared-preferences file named by PREF_LOGIN_PREF. Every setter and getter is a static one-line
 * pass-through to the inherited putStringData/getStringData or putBooleanData/getBooleanData
 * helpers, pairing a fixed key with that file name. String getters pass "" as the fallback and the
 * flag getter passes false, so a key that was never written reads as "" or false rather than null.
 */
package com.aldavio.sdk.msdk.model.login;

import android.content.Context;

import com.aldavio.sdk.msdk.utils.SharedPrefUtils;

/**
 * 登录用户数据保存 SharedPreferences 工具类
 */
public class LoginDataConfig extends SharedPrefUtils {

    /**
     * Every key below is stored in this one file; renaming it makes these getters stop finding
     * data saved under the old name.
     */
    private static String PREF_LOGIN_PREF = "simgame_prefs";

    //登录用户
    private static String USER_NAME = "login_username"; //登录用户名
    private static String USER_ID = "login_userid"; //登录用户ID
    private static String USER_TOKEN = "login_token"; //登录用户 token
    private static String USER_UINFO = "login_uinfo"; //登录用户信息
    private static String LOGIN_UTYPE = "login_utype"; // 登录平台数据
    //用户账号密码数据
    private static String USER_ACCNAME = "user_accountname"; //用户账号名
    /**
     * The login handlers in this document store the output of ZipString.json2ZipString under this
     * key, not the password text as received.
     */
    private static String USER_ACCPWD = "user_accountpwd"; //用户账号密码

    //获取广告图是否存本地
    private static String IS_SAVE = "save_img";

    //保存登录用户名
    public static void setLoginUname(Context context, String uname) {
        putStringData(PREF_LOGIN_PREF, context, USER_NAME, uname);
    }

    //获取登录用户名
    public static String getLoginUname(Context context) {
        return getStringData(PREF_LOGIN_PREF, context, USER_NAME, "");
    }

    //保存登录用户ID
    public static void setLoginUid(Context context, String uid) {
        putStringData(PREF_LOGIN_PREF, context, USER_ID, uid);
    }

    //获取登录用户ID
    public static String getLoginUid(Context context) {
        return getStringData(PREF_LOGIN_PREF, context, USER_ID, "");
    }

    //保存登录用户 token
    public static void setLoginToken(Context context, String token) {
        putStringData(PREF_LOGIN_PREF, context, USER_TOKEN, token);
    }

    //获取登录用户 token
    public static String getLoginToken(Context context) {
        // Both login handlers write the reply's access_token here on each successful 200 login;
        // before the first one the getter returns "".
        return getStringData(PREF_LOGIN_PREF, context, USER_TOKEN, "");
    }

    //保存登录用户信息
    public static void setLoginUinfo(Context context, String uinfo) {
        putStringData(PREF_LOGIN_PREF, context, USER_UINFO, uinfo);
    }

    //获取登录用户信息
    public static String getLoginUinfo(Context context) {
        // Holds the still-encrypted uinfo string from the login reply, not the decrypted JSON.
        return getStringData(PREF_LOGIN_PREF, context, USER_UINFO, "");
    }

    //保存登录用户使用平台参数
    public static void setLoginUtype(Context context, String utype) {
        putStringData(PREF_LOGIN_PREF, context, LOGIN_UTYPE, utype);
    }

    //获取登录用户使用平台参数
    public static String getLoginUtype(Context context) {
        return getStringData(PREF_LOGIN_PREF, context, LOGIN_UTYPE, "");
    }

    //保存用户注册登录(用户名)
    public static void setAccountUname(Context context, String accname) {
        putStringData(PREF_LOGIN_PREF, context, USER_ACCNAME, accname);
    }

    //获取用户注册登录(用户名)
    public static String getAccountUname(Context context) {
        // Both login handlers save vname here, not uname.
        return getStringData(PREF_LOGIN_PREF, context, USER_ACCNAME, "");
    }

    //保存用户注册登录(用户密码)
    public static void setAccountPwd(Context context, String accpwd) {
        putStringData(PREF_LOGIN_PREF, context, USER_ACCPWD, accpwd);
    }

    //获取用户注册登录(用户密码)
    public static String getAccountPwd(Context context) {
        return getStringData(PREF_LOGIN_PREF, context, USER_ACCPWD, "");
    }

    //保存开关，控制广告图是否存本地
    public static void setIsImgSave(Context context, Boolean isSave) {
        putBooleanData(PREF_LOGIN_PREF, context, IS_SAVE, isSave);
    }

    //获取开关，控制广告图是否存本地
    public static boolean getIsImgSave(Context context) {
        // Returns false until setIsImgSave has stored a value.
        return getBooleanData(PREF_LOGIN_PREF, context, IS_SAVE, false);
    }

}

/*
 * Holds the server addresses the SDK posts to, as static fields set once in a static initializer,
 * plus a map from action names to those addresses. The init address comes from a JVM system
 * property with a built-in fallback, the user agreement address is fixed, and the other fields
 * start empty. SdkApiClient reads the fields directly each time it posts.
 */
package com.aldavio.sdk.http.api;

import java.util.HashMap;

public class ApiUrls {
    /**
     * Keys are action names such as "login" or "pay_center", matched exactly as spelled here. Each
     * value is the string its field held when the static block ran.
     */
    public static HashMap<String, String> actionUrlMap;
    public static String initUrl;
    public static String devInitUrl;     // 设备信息上报
    public static String channelLoginUrl;
    public static String orderCenterUrl;    // 订单上报
    public static String runLogUrl;
    public static String roleInfoUrl;   // 角色信息上报
    public static String errLogUrl;
    public static String loginUrl;
    public static String accountRegUrl;
    public static String mobileRegUrl;
    public static String mobileVcodeUrl;
    public static String createAccountUrl;
    public static String certificateUrl;        //实名验证
    public static String bindMobileUrl;
    public static String findPwdUrl;        // 找回密码
    public static String isHolidayUrl;
    public static String identityInfoUrl;
    public static String heartBeatUrl;
    public static String fatigueOnlineUrl;
    public static String payCenterUrl;
    public static String payRefererUrl;
    public static String fatiguePayUrl;
    public static String userCenterUrl;
    public static String giftsCenterUrl;
    public static String serviceCenterUrl;
    public static String moreInfoUrl;
    public static String userAgreementUrl;
    public static String gameUrl;           //游戏的URL

    static {
        // Read through System.getProperty, so setting "sim.init.url" before this class first loads
        // changes the init address. Setting it later has no effect, because the static block runs
        // only once.
        initUrl = System.getProperty("sim.init.url", "https://sdkapi.sdkvendor.example/v1/init");
        devInitUrl = "";

        channelLoginUrl = "";
        orderCenterUrl = "";
        runLogUrl = "";
        roleInfoUrl = "";
        errLogUrl = "";
        loginUrl = "";
        accountRegUrl = "";
        mobileRegUrl = "";
        mobileVcodeUrl = "";
        createAccountUrl = "";
        certificateUrl = "";
        bindMobileUrl = "";
        findPwdUrl = "";
        isHolidayUrl = "";
        identityInfoUrl = "";
        heartBeatUrl = "";
        fatigueOnlineUrl = "";
        payCenterUrl = "";
        payRefererUrl = "";
        fatiguePayUrl = "";

        userCenterUrl = "";
        giftsCenterUrl = "";
        serviceCenterUrl = "";
        moreInfoUrl = "";

        gameUrl = "";
        userAgreementUrl = "https://h5.sdkvendor.example/sdk/any/agreement.html";


        // The map is filled after every field is assigned, so it stores each field's current
        // reference. Reassigning a field later, for example loginUrl, changes what SdkApiClient
        // posts to but leaves the "login" entry here unchanged.
        actionUrlMap = new HashMap<>();
        actionUrlMap.put("dev_init", devInitUrl);
        actionUrlMap.put("role_info", roleInfoUrl);
        actionUrlMap.put("sdk_runlog", runLogUrl);
        actionUrlMap.put("sdk_errlog", errLogUrl);
        actionUrlMap.put("channel_login", channelLoginUrl);
        actionUrlMap.put("order_center", orderCenterUrl);
        actionUrlMap.put("login", loginUrl);
        actionUrlMap.put("acount_reg", accountRegUrl);
        actionUrlMap.put("mobile_reg", mobileRegUrl);
        actionUrlMap.put("mobile_vcode", mobileVcodeUrl);
        actionUrlMap.put("create_account", createAccountUrl);
        actionUrlMap.put("certificate", certificateUrl);
        actionUrlMap.put("bind_mobile", ApiUrls.bindMobileUrl);
        actionUrlMap.put("find_pwd", findPwdUrl);
        actionUrlMap.put("pay_center", payCenterUrl);
        actionUrlMap.put("pay_referer", payRefererUrl);
        actionUrlMap.put("user_center", userCenterUrl);
        actionUrlMap.put("gifts_center", giftsCenterUrl);
        actionUrlMap.put("service_center", serviceCenterUrl);
        actionUrlMap.put("more_info", moreInfoUrl);
        actionUrlMap.put("user_agreement", userAgreementUrl);
        actionUrlMap.put("is_holiday", isHolidayUrl);
        actionUrlMap.put("identity_info", identityInfoUrl);
        actionUrlMap.put("fatigue_pay", fatiguePayUrl);
        actionUrlMap.put("heart_beat", heartBeatUrl);
        actionUrlMap.put("fatigue_online", fatigueOnlineUrl);
        // initUrl is the only address field with no entry in this map.
        actionUrlMap.put("game_url",gameUrl);
    }
}

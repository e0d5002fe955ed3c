/*
 * Handles the init response. On HTTP 200 it decrypts the body with ApkUtils, parses it as JSON and
 * applies each section to static configuration. The api section fills URL fields in ApiUrls and
 * SDKConstant. The info section shows update and notice dialogs and sets GameConfig fields. cdata
 * stores its flag in SDKDataConfig and GameConfig, and other stores third-party ids. The listener
 * gets onSuccess after all sections are applied, or onFail with 203 on a non-200 code or a
 * top-level JSON error.
 */
package com.aldavio.sdk.msdk.module.init;

import android.content.Context;
import android.os.Bundle;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.module.DialogHelper;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.app.AppUtils;
import com.aldavio.sdk.msdk.utils.ApkUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInitHandler {

    /**
     * The listener is called without a null check, so callers must pass one; exactly one of
     * onSuccess or onFail is called on each path shown.
     */
    public static void handleResponse(Context context, HttpResponse response, SIMResultListener listener) {
        if (response.getCode() == 200) {
            try {
                //解密
                byte[] bytes = response.getContent();
                ApkUtils apkUtils = new ApkUtils(context);
                // The body bytes become a String using the platform default charset, and that text
                // is what gets decrypted.
                String data = apkUtils.decrypt(new String(bytes));

                LogUtil.w("data == >" + data);

                // If the decrypted text is not a JSON object, the constructor throws and init
                // fails with 203.
                JSONObject jsonObject = new JSONObject(data);
                //所有api地址
                String api = jsonObject.getString("api");
                // The api key is required, since getString throws when it is absent. parseLogUrls
                // parses this string again on its own and catches its own errors.
                parseLogUrls(api);

                // isNull is true both for a missing key and for a JSON null, so each optional
                // section is skipped in either case.
                if (!jsonObject.isNull("info")) {
                    JSONObject info = jsonObject.getJSONObject("info");
                    parseModuleInfo(context, info);
                }

                if (!jsonObject.isNull("cdata")) {
                    JSONObject cdata = jsonObject.getJSONObject("cdata");
                    // A cdata object without a flag throws here and fails init, even though api
                    // and info have already been applied.
                    String flag = cdata.getString("flag");
                    SDKDataConfig.setCdata(context, flag);
                    GameConfig.cdata = flag;
                }

                if (!jsonObject.isNull("other")) {
                    JSONObject other = jsonObject.getJSONObject("other");
                    parseOtherInfo(context, other);
                }

                // Success is reported even when a helper hit a JSONException, because each helper
                // catches and only prints its own.
                listener.onSuccess(new Bundle());

            } catch (JSONException e) {
                e.printStackTrace();
                // Only JSON errors are caught here; any other exception from decryption or the
                // helpers propagates to the caller.
                listener.onFail(203, "初始化异常");
            }
        } else {
            // A non-200 response reuses code 203 with the response message as the failure text.
            listener.onFail(203, response.getMessage());
        }
    }

    /**
     * Reads six optional URL categories from the api JSON and writes each known action's URL to
     * its static field. An action the JSON lacks keeps its previous value.
     */
    private static void parseLogUrls(String api) {
        try {
            // optJSONObject returns null for a missing category, which the loop below guards
            // against.
            JSONObject apiJson = new JSONObject(api);
            //日志类api
            JSONObject logUrls = apiJson.optJSONObject("logs");
            //用户类api
            JSONObject userUrls = apiJson.optJSONObject("user");
            //订单类api
            JSONObject payUrls = apiJson.optJSONObject("pay");
            //浮球类api
            JSONObject ballUrls = apiJson.optJSONObject("ball");
            //其他类api
            JSONObject otherUrls = apiJson.optJSONObject("other");
            //h5
            JSONObject h5Urls = apiJson.optJSONObject("h5");

            //地址map
            Map<String, String> actionUrlMap = ApiUrls.actionUrlMap;
            // Iterates the keys of ApiUrls.actionUrlMap, not the JSON, so only actions registered
            // there are looked up. Each action is checked in all six categories, and the
            // apiJson.isNull test comes first so a missing category's null object is never
            // dereferenced. An action with no matching branch is ignored.
            for (String action : actionUrlMap.keySet()) {
                //日志类api

                if (!apiJson.isNull("logs") && !logUrls.isNull(action)) {
                    // getString can't throw here because the isNull check just confirmed the key
                    // holds a value.
                    String url = logUrls.getString(action);
                    if ("dev_init".equals(action)) {
                        ApiUrls.devInitUrl = url;
                        LogUtil.w("dev_init == >" + url);
                    }

                    if ("role_info".equals(action)) {
                        ApiUrls.roleInfoUrl = url;
                        LogUtil.w("role_info == >" + url);
                    }

                    if ("sdk_runlog".equals(action)) {
                        ApiUrls.runLogUrl = url;
                        LogUtil.w("sdk_runlog == >" + url);
                    }

                    if ("sdk_errlog".equals(action)) {
                        ApiUrls.errLogUrl = url;
                        LogUtil.w("sdk_errlog == >" + url);
                    }
                }

                //用户类api
                if (!apiJson.isNull("user") && !userUrls.isNull(action)) {
                    String url = userUrls.getString(action);
                    if ("login".equals(action)) {
                        ApiUrls.loginUrl = url;
                        LogUtil.w("login == >" + url);
                    }
                    if ("channel_login".equals(action)) {
                        ApiUrls.channelLoginUrl = url;
                        LogUtil.w("third_login == >" + url);
                    }
                    if ("acount_reg".equals(action)) {
                        ApiUrls.accountRegUrl = url;
                        LogUtil.w("acount_reg == >" + url);
                    }
                    if ("mobile_reg".equals(action)) {
                        ApiUrls.mobileRegUrl = url;
                        LogUtil.w("mobile_reg == >" + url);
                    }
                    if ("create_account".equals(action)) {
                        ApiUrls.createAccountUrl = url;
                        LogUtil.w("create_account == >" + url);
                    }
                    if ("mobile_vcode".equals(action)) {
                        ApiUrls.mobileVcodeUrl = url;
                        LogUtil.w("mobile_vcode == >" + url);
                    }
                    if ("bind_mobile".equals(action)) {
                        ApiUrls.bindMobileUrl = url;
                        LogUtil.w("bind_mobile == >" + url);
                    }
                    if ("find_pwd".equals(action)) {
                        ApiUrls.findPwdUrl = url;
                        LogUtil.w("find_pwd == >" + url);
                    }
                    if ("certificate".equals(action)) {
                        ApiUrls.certificateUrl = url;
                        LogUtil.w("certificate == >" + url);
                    }
                    if ("identity_info".equals(action)) {
                        ApiUrls.identityInfoUrl = url;
                        LogUtil.w("identity_info == >" + url);
                    }
                    if ("is_holiday".equals(action)) {
                        ApiUrls.isHolidayUrl = url;
                        LogUtil.w("is_holiday == >" + url);
                    }
                    if ("heart_beat".equals(action)) {
                        ApiUrls.heartBeatUrl = url;
                        LogUtil.w("heart_beat == >" + url);
                    }
                    if ("fatigue_online".equals(action)) {
                        ApiUrls.fatigueOnlineUrl = url;
                        LogUtil.w("fatigue_online == >" + url);
                    }
                }

                //订单类api
                if (!apiJson.isNull("pay") && !payUrls.isNull(action)) {
                    String url = payUrls.getString(action);
                    if ("order_center".equals(action)) {
                        ApiUrls.orderCenterUrl = url;
                        LogUtil.w("order_center == >" + url);
                    }
                    if ("pay_center".equals(action)) {
                        ApiUrls.payCenterUrl = url;
                        LogUtil.w("pay_center == >" + url);
                    }
                    if ("pay_referer".equals(action)) {
                        ApiUrls.payRefererUrl = url;
                        LogUtil.w("pay_referer == >" + url);
                    }
                    if ("fatigue_pay".equals(action)) {
                        ApiUrls.fatiguePayUrl = url;
                        LogUtil.w("fatigue_pay == >" + url);
                    }
                }

                //浮球类api
                if (!apiJson.isNull("ball") && !ballUrls.isNull(action)) {
                    String url = ballUrls.getString(action);
                    if ("gifts_center".equals(action)) {
                        ApiUrls.giftsCenterUrl = url;
                        LogUtil.w("gifts_center == >" + url);
                    }
                    if ("user_center".equals(action)) {
                        ApiUrls.userCenterUrl = url;
                        LogUtil.w("user_center == >" + url);
                    }
                    if ("service_center".equals(action)) {
                        ApiUrls.serviceCenterUrl = url;
                        LogUtil.w("service_center == >" + url);
                    }
                    if ("more_info".equals(action)) {
                        ApiUrls.moreInfoUrl = url;
                        LogUtil.w("more_info == >" + url);
                    }
                }

                //其他类api
                if (!apiJson.isNull("other") && !otherUrls.isNull(action)) {
                    String url = otherUrls.getString(action);
                    if ("user_agreement".equals(action)) {
                        ApiUrls.userAgreementUrl = url;
                        LogUtil.w("user_agreement == >" + url);
                    }
                }

                //h5
                if (!apiJson.isNull("h5") && !h5Urls.isNull(action)) {
                    String url = h5Urls.getString(action);
                    if ("game_url".equals(action)) {
                        // game_url is the only h5 action read, and it goes to SDKConstant rather
                        // than ApiUrls.
                        SDKConstant.GAME_URL = url;
                        LogUtil.w("game_url == >" + url);
                    }
                }
            }

        } catch (JSONException e) {
            // A malformed api string is only printed; URLs assigned before the error stay set, and
            // init still reports success.
            e.printStackTrace();
        }
    }

    /**
     * Applies each optional info section in order. All sections share one catch, so a
     * JSONException in one skips every later section, while earlier ones stay applied.
     */
    private static void parseModuleInfo(final Context context, JSONObject info) {
        try {
            //update更新
            if (!info.isNull("update")) {
                JSONObject updateJson = info.getJSONObject("update");
                // Every getString field in a section is required; one missing field aborts this
                // section and all later ones.
                String update = updateJson.getString("flag");
                String apkUrl = updateJson.getString("apk_url");
                String tips = updateJson.getString("tips");
                String apkVer = updateJson.getString("apk_ver");
                String curVer = AppUtils.getVersionName(context);

                LogUtil.w("update = " + update);
                LogUtil.w("apk_ver = " + apkVer);
                LogUtil.w("apk_url = " + apkUrl);
                // The download dialog needs compareVersion to return exactly 1 for the server
                // version against the installed version name.
                boolean versionChange = ApkUtils.compareVersion(apkVer, curVer) == 1;
                // Flag 2 passes true and flag 1 passes false as the second argument; any other
                // flag, or no version change, shows nothing.
                if ("2".equals(update) && versionChange) {
                    DialogHelper.showDownloadDialog(context, true, tips, apkUrl, apkVer);
                } else if ("1".equals(update) && versionChange) {
                    DialogHelper.showDownloadDialog(context, false, tips, apkUrl, apkVer);
                }
            }

            //exit
            if (!info.isNull("exit")) {
                // img and url are only stored in GameConfig; nothing is shown here.
                JSONObject exitJson = info.getJSONObject("exit");
                GameConfig.exitImageUrl = exitJson.getString("img");
                GameConfig.exitLinkUrl = exitJson.getString("url");
            }

            //active
            if (!info.isNull("active")) {
                JSONObject activeJson = info.getJSONObject("active");
                String flag1 = activeJson.getString("flag1");
                String flag2 = activeJson.getString("flag2");
                String url1 = activeJson.getString("url1");
                String url2 = activeJson.getString("url2");
                // A notice needs a non-empty url1; flag1 of 1 or 2 selects the boolean passed to
                // showNoticeDialog, and any other value shows none.
                if (flag1.equals("1") && !url1.equals("")) {
                    DialogHelper.showNoticeDialog(context, url1, false);
                } else if (flag1.equals("2") && !url1.equals("")) {
                    DialogHelper.showNoticeDialog(context, url1, true);
                }
                // flag2 and url2 are stored in GameConfig whatever flag1 is.
                GameConfig.dialogType = flag2;
                GameConfig.dialogMessage = url2;
                LogUtil.w("Notice flag1 = " + flag1);
                LogUtil.w("Notice flag2 = " + flag2);
                LogUtil.w("Notice url1 = " + url1);
                LogUtil.w("Notice url2 = " + url2);
            }

            //bind_mobile
            if (!info.isNull("bind_mobile")) {
                JSONObject bindMobJson = info.getJSONObject("bind_mobile");
                GameConfig.bindPhoneMode = bindMobJson.getString("flag");
                LogUtil.w("isShowBindPhoneView = " + GameConfig.bindPhoneMode);
            }

            //certificate
            if (!info.isNull("certificate")) {
                // flag is required, while fatigue_time and fatigue_switch are optional and are
                // read only when present and not null.
                JSONObject certificateJson = info.getJSONObject("certificate");
                GameConfig.showCertView = certificateJson.getString("flag");
                LogUtil.w("isShowCertView = " + GameConfig.showCertView);
                // getInt throws if the value can't be converted to an int, which ends the
                // remaining info parsing.
                if (!certificateJson.isNull("fatigue_time")) {
                    GameConfig.fatigueTime = certificateJson.getInt("fatigue_time");
                    LogUtil.w("fatigue_time = " + GameConfig.fatigueTime);
                }
                if (!certificateJson.isNull("fatigue_switch")) {
                    LogUtil.w("fatigue_switch = " + GameConfig.fatigueSwitch);
                    GameConfig.fatigueSwitch = certificateJson.getInt("fatigue_switch");
                }
            }

            //float_view
            if (!info.isNull("float_view")) {
                JSONObject floatViewJson = info.getJSONObject("float_view");
                GameConfig.isShowFloatView = floatViewJson.getString("flag");
                // logout_flag is optional; when it is absent, GameConfig.logoutFlag keeps its
                // previous value.
                if (!floatViewJson.isNull("logout_flag")){
                    GameConfig.logoutFlag = floatViewJson.getString("logout_flag");
                }

                LogUtil.w("isShowFloatView = " + GameConfig.isShowFloatView);
            }

            //auto_login
            if (!info.isNull("auto_login")) {
                JSONObject autoLoginJson = info.getJSONObject("auto_login");
                GameConfig.isShowAutoLoginView = autoLoginJson.getString("flag");
                LogUtil.w("isShowAutoLoginView = " + GameConfig.isShowAutoLoginView);
            }
            //kf_info
            if (!info.isNull("kf_info")) {
                // desc, qq and mobile are all required; a missing one skips sdk_ui as well.
                JSONObject kfJson = info.getJSONObject("kf_info");
                GameConfig.kfDesc = kfJson.getString("desc");
                GameConfig.serviceQq = kfJson.getString("qq");
                GameConfig.kfMobile = kfJson.getString("mobile");
                LogUtil.w("keFuQQ = " + GameConfig.serviceQq);
            }
            //sdk_ui
            if (!info.isNull("sdk_ui")) {
                JSONObject pureJson = info.getJSONObject("sdk_ui");
                GameConfig.themeMode = pureJson.getString("flag");
                LogUtil.w("isShowPureUI = " + GameConfig.themeMode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the toutiao subsection is read; app_id must convert to an int or both fields are left
     * as they were.
     */
    private static void parseOtherInfo(Context context, JSONObject other) {
        try {
            if (!other.isNull("toutiao")) {
                JSONObject ttJson = other.getJSONObject("toutiao");
                SDKConstant.TT_APPID = ttJson.getInt("app_id");
                SDKConstant.TT_APPNAME = ttJson.getString("app_name");
                LogUtil.w("TT_APPID = " + SDKConstant.TT_APPID);
                LogUtil.w("TT_APPNAME = " + SDKConstant.TT_APPNAME);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

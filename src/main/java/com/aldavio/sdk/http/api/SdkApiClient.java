/*
 * Builds and sends the SDK's requests to its server: init, login and registration, phone codes,
 * identity checks, orders, and role, device, error and event reports. Every method except
 * checkLoginToken fills a map of business fields and passes it to buildParams, which adds the
 * common fields and signature through RequestSigner. The method then calls doPost with an address
 * from ApiUrls. doPost checks the network, optionally shows a loading dialog kept in a field
 * shared with LoadingCallbackAdapter, and posts through the FTHttpClient singleton.
 */
package com.aldavio.sdk.http.api;

import android.content.Context;
import android.text.TextUtils;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.ApkChannelReader;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LoadingDialog;
import com.aldavio.sdk.msdk.utils.ToastUtils;
import com.aldavio.sdk.msdk.utils.app.AppUtils;
import com.aldavio.sdk.msdk.utils.app.GameUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkApiClient {
    /**
     * Package-private so LoadingCallbackAdapter can dismiss it. It is created by the first doPost
     * that asks for a dialog and reused by later calls.
     */
    LoadingDialog loadingDialog;
    private Context context;
    /**
     * Encrypts the account JSON placed in "uinfo".
     */
    private ApkUtils deviceHelper;

    public SdkApiClient(Context context) {
        super();
        this.context = context;
        deviceHelper = new ApkUtils(context);
    }


    /**
     * 初始化接口
     * @param callback
     */
    public void initSdk(final FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParams = new HashMap<>();
        // Sends only the common fields. initUrl is the only address in ApiUrls that can come from
        // a system property.
        doPost(ApiUrls.initUrl, buildParams(context, bizParams), callback, false);
    }


    /**
     * 带登陆凭证请求防沉迷在线接口，post
     *
     * @param callback
     */
    public void checkLoginToken(FTHttpClient.HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Builds a reduced set by hand instead of calling buildParams. Only the timestamp, app and
        // channel ids and the login token are sent and signed, with no device fields.
        params.put("tm", "" + System.currentTimeMillis() / 1000);
        params.put("appid", SDKDataConfig.getAppID(context));
        params.put("cchid", SDKDataConfig.getCCHID(context));
        params.put("mdid", ApkChannelReader.getChannelId(context));
        params.put("access_token", LoginDataConfig.getLoginToken(context));
        try {
            // If signing throws, the trace is printed and the request is still posted without a
            // "sign" key.
            String sign = RequestSigner.md5Sign(params, context);
            params.put("sign", sign);
        } catch (IOException e) {
            e.printStackTrace();
        }

        doPost(ApiUrls.fatigueOnlineUrl, params, callback, false);
    }

    /**
     * 上报防防沉迷系统 的支付
     *
     * @param payInfo
     * @param callback
     */
    public void reportFatiguePay(MPayInfo payInfo, FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParams = new HashMap<>();
        bizParams.put("pay_amount", "" + payInfo.getDmoney());
        bizParams.put("access_token", LoginDataConfig.getLoginToken(context));
        doPost(ApiUrls.fatiguePayUrl, buildParams(context, bizParams), callback, false);
    }

    /**
     * 用户登录，账号密码加密后放在uinfo中
     *
     * @param loginname
     * @param loginpwd
     * @param callback
     * @param isDialog
     */
    public void postUserLogin(String loginname, String loginpwd, final FTHttpClient.HttpCallback callback,
                              boolean isDialog) {
        HashMap<String, String> bizParams = new HashMap<>();
        // The password goes only into the JSON {"vname", "pwd"} that deviceHelper.encrypt turns
        // into "uinfo", never into a field of its own. A JSONException is printed and the request
        // is still posted without "uinfo".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vname", loginname);
            jsonObject.put("pwd", loginpwd);
            bizParams.put("uinfo", deviceHelper.encrypt(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The caller decides through isDialog whether a loading dialog appears. The registration
        // calls below always pass true.
        doPost(ApiUrls.loginUrl, buildParams(context, bizParams), callback, isDialog);
    }


    /**
     * 用户注册，账号密码加密后放在uinfo中
     *
     * @param loginname
     * @param loginpwd
     * @param callback
     */
    public void registerAccount(String loginname, String loginpwd, final FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParams = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("vname", loginname);
            jsonObject.put("pwd", loginpwd);
            bizParams.put("uinfo", deviceHelper.encrypt(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(ApiUrls.accountRegUrl, buildParams(context, bizParams), callback, true);
    }


    /**
     * 创建账号接口，只带公共参数
     *
     * @param callback
     */
    public void createAccount(final FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParams = new HashMap<>();
        // Sends only the common fields, with no name or password.
        doPost(ApiUrls.createAccountUrl, buildParams(context, bizParams), callback, true);
    }


    /**
     * 用户请求手机验证码
     *
     * @param mobile      手机号码
     * @param vcode_type  类型
     * @param callback
     */
    public void requestMobileVcode(String mobile, String vcode_type, FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParams = new HashMap<>();
        bizParams.put("mobile", mobile);
        // vcode_type is passed through from the caller here. registerByMobile, bindMobile and
        // findPassword fix it to "1", "2" and "3", and all four set vcode_id to "100".
        bizParams.put("vcode_type", vcode_type);
        bizParams.put("vcode_id", "100");
        doPost(ApiUrls.mobileVcodeUrl, buildParams(context, bizParams), callback, false);
    }


    /**
     * 用户手机号注册
     *
     * @param loginname 账号
     * @param vcode     手机验证码
     * @param loginpwd  密码
     */
    public void registerByMobile(String loginname, String vcode, String loginpwd, final FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParams = new HashMap<>();

        JSONObject json = new JSONObject();
        try {
            json.put("vname", loginname);
            json.put("pwd", loginpwd);
            // Account and password travel encrypted in uinfo. The phone code and its type are sent
            // as plain fields next to it.
            bizParams.put("uinfo", deviceHelper.encrypt(json.toString()));//uinfo包含了帐号密码的加密

            bizParams.put("vcode", vcode);
            bizParams.put("vcode_id", "100");
            bizParams.put("vcode_type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        doPost(ApiUrls.mobileRegUrl, buildParams(context, bizParams), callback, true);

    }

    /**
     * 找回密码
     * 参数   公共参数 及加密后的账号和新密码uinfo、验证码vcode
     */
    public void findPassword(String loginname, String vcode, String loginpwd, final FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParams = new HashMap<>();

        JSONObject json = new JSONObject();
        try {
            json.put("vname", loginname);
            json.put("pwd", loginpwd);
            // Here pwd carries the new password, encrypted in uinfo in the same way as login.
            bizParams.put("uinfo", deviceHelper.encrypt(json.toString()));

            bizParams.put("vcode", vcode);
            bizParams.put("vcode_id", "100");
            bizParams.put("vcode_type", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        doPost(ApiUrls.findPwdUrl, buildParams(context, bizParams), callback, true);
    }


    /**
     * 绑定手机号
     * 参数   公共参数
     * mobile
     * vcode
     */
    public void bindMobile(String mobile, String vcode, final FTHttpClient.HttpCallback callback, boolean isDialog) {
        HashMap<String, String> bizParams = new HashMap<>();

        bizParams.put("mobile", mobile);
        bizParams.put("vcode", vcode);
        bizParams.put("vcode_id", "100");
        bizParams.put("vcode_type", "2");


        // The token is read from LoginDataConfig when the call is made, not cached on this client.
        bizParams.put("access_token", LoginDataConfig.getLoginToken(context));
        doPost(ApiUrls.bindMobileUrl, buildParams(context, bizParams), callback, isDialog);
    }


    /**
     * 实名验证--身份证
     * 参数   公共参数
     * ------身份证参数---------
     * id_num    身份证
     * rname    姓名
     */
    public void verifyIdentity(String id_num, String rname, final FTHttpClient.HttpCallback callback, boolean isDialog) {
        HashMap<String, String> bizParams = new HashMap<>();

        // The ID number and name are ordinary fields, so they are signed together with the token.
        bizParams.put("id_num", id_num);
        bizParams.put("rname", rname);
        bizParams.put("access_token", LoginDataConfig.getLoginToken(context));

        doPost(ApiUrls.certificateUrl, buildParams(context, bizParams), callback, isDialog);
    }


    /**
     * 订单上报接口
     * 参数  公共参数     业务参数（订单、角色、区服、帮派、商品信息）
     */
    public void reportOrder(MPayInfo kpayInfo, String ext, final FTHttpClient.HttpCallback callback) {
        String strRoleName;
        String strServerName;
        String strProductName;
        String strProductDesc;
        String strParty_name;

        HashMap<String, String> bizParams = new HashMap<>();
        strRoleName = kpayInfo.getDrname();
        strServerName = kpayInfo.getDsname();
        strProductName = kpayInfo.getProductName();
        strProductDesc = kpayInfo.getProductDesc();
        strParty_name = kpayInfo.getPartyName();
        // TextUtils.isEmpty is true for both null and "", so a missing role name is sent as "" and
        // a set one is trimmed: "  Knight " becomes "Knight". Server, product and party names
        // follow the same rule.
        if (TextUtils.isEmpty(strRoleName)) {
            // 未设置:填充默认值
            strRoleName = "";
        } else {
            // 已设置:去前后空白符
            strRoleName = kpayInfo.getDrname().trim();
        }
        if (TextUtils.isEmpty(strServerName)) {
            // 未设置:填充默认值
            strServerName = "";
        } else {
            // 已设置:去前后空白符
            strServerName = kpayInfo.getDsname().trim();
        }
        if (TextUtils.isEmpty(strProductName)) {
            // 未设置:填充默认值
            strProductName = "";
        } else {
            // 已设置:去前后空白符
            strProductName = kpayInfo.getProductName().trim();
        }
        // The product description has no default. null stays null, and md5Sign later skips it;
        // only a non-empty value is trimmed.
        if (!TextUtils.isEmpty(strProductDesc)) {
            // 已设置:去前后空白符
            strProductDesc = kpayInfo.getProductDesc().trim();
        }
        if (TextUtils.isEmpty(strParty_name)) {
            // 未设置:填充默认值
            strParty_name = "";
        } else {
            // 已设置:去前后空白符
            strParty_name = kpayInfo.getPartyName().trim();
        }

        bizParams.put("order_amt", "" + kpayInfo.getDmoney());

        // role_id, cp_ext, role_type and the other values read directly from kpayInfo are passed
        // untrimmed.
        bizParams.put("cp_order_no", kpayInfo.getDoid());
        bizParams.put("role_id", kpayInfo.getDrid());
        bizParams.put("role_name", strRoleName);
        bizParams.put("role_level", "" + kpayInfo.getDrlevel());
        bizParams.put("server_id", "" + kpayInfo.getDsid());
        bizParams.put("server_name", strServerName);
        bizParams.put("product_name", strProductName);
        bizParams.put("cp_ext", kpayInfo.getDext());
        bizParams.put("ext", ext);

        bizParams.put("role_type", kpayInfo.getRoleType());
        bizParams.put("role_gender", kpayInfo.getRoleGender());
        bizParams.put("sociaty_id", "" + kpayInfo.getPartyId());
        bizParams.put("sociaty_name", strParty_name);
        bizParams.put("sociaty_rank", kpayInfo.getPartyRank());

        bizParams.put("product_id", "" + kpayInfo.getProductId());
        bizParams.put("product_amount", "" + kpayInfo.getProductNum());//购买商品数量
        bizParams.put("product_desc", strProductDesc);
        // The token comes from the pay info, unlike buildPayUrl, which reads it from
        // LoginDataConfig.
        bizParams.put("access_token", kpayInfo.getAccess_token());

        doPost(ApiUrls.orderCenterUrl, buildParams(context, bizParams), callback, false);
    }


    /**
     * 设备上报
     * 参数  公用参数及设备信息
     *
     * @param callback
     */
    public void reportDeviceInfo(final FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParam = new HashMap<>();

        // buildCommonParams also writes every key set in this block and runs afterwards, so each
        // value is replaced. For example, wpi from AppUtils.getWpixels is replaced by the screen x
        // from DeviceIdentifiers.
        bizParam.put("pkg_name", context.getPackageName());
        bizParam.put("sdk_ver", "2.0.0");
        bizParam.put("mac", SDKDataConfig.getDeviceMac(context));
        bizParam.put("wpi", "" + AppUtils.getWpixels(context));
        bizParam.put("hpi", "" + AppUtils.getHpixels(context));
        bizParam.put("os", "android");
        bizParam.put("net", AppUtils.getNetType(context));
        bizParam.put("dev_brand", AppUtils.getBrand());
        bizParam.put("dev_model", AppUtils.getModel());
        bizParam.put("os_ver", AppUtils.getOSversion());
        bizParam.put("app_dev", AppUtils.getAppDeviceId(context));

        doPost(ApiUrls.devInitUrl, buildParams(context, bizParam), callback, false);
    }


    /**
     * 上报角色信息，结果只写日志
     *
     * @param action
     * @param params
     */
    public void reportRoleInfoQuiet(final String action, final HashMap<String, String> params) {
        // The same params map is handed to the callback so that it can be logged with the result.
        reportRoleInfo(action, params, new RoleReportCallback(this, action, params));
    }


    /**
     * 角色相关信息提交
     * 参数：action 操作名，uinfo 用户标识，role_info 角色信息(json)
     *
     * @param action
     * @param params
     * @param callback
     */
    public void reportRoleInfo(String action, HashMap<String, String> params, final FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParams = new HashMap<>();
        bizParams.put("action", action);

        // uinfo here is the stored login value from LoginDataConfig, not a newly encrypted account
        // and password.
        bizParams.put("uinfo", LoginDataConfig.getLoginUinfo(context));
        // The role fields travel as one JSON string under "role_info", so the signature covers
        // that whole string rather than each role key.
        String role_info = GameUtils.mapToJson(params);
        bizParams.put("role_info", role_info);

        doPost(ApiUrls.roleInfoUrl, buildParams(context, bizParams), callback, false);
    }


    /**
     * 渠道登陆
     *
     * @param cch_login_data
     * @param callback
     */
    public void channelLogin(String cch_login_data, final FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParams = new HashMap<>();
        bizParams.put("cch_login_data", cch_login_data);
        doPost(ApiUrls.channelLoginUrl, buildParams(context, bizParams), callback, false);
    }


    /**
     * 上报sdk错误信息。
     *
     * @param type     错误类型
     * @param info     错误信息
     */
    public void reportError(String type, String info) {
        // The result only reaches the log through ErrorLogCallback; call postErrorLog directly to
        // act on it.
        postErrorLog(type, info, new ErrorLogCallback(this, type));
    }

    /**
     * 上报错误信息。
     *
     * @param errType  错误类型
     * @param errMsg   错误信息
     * @param callback
     */
    public void postErrorLog(String errType, String errMsg, FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParams = new HashMap<>();
        bizParams.put("action", errType);//错误类型
        bizParams.put("err_msg", errMsg);//错误信息

        // sdk_ver, the device fields, os and net are overwritten by buildCommonParams. action and
        // err_msg are the only keys unique to this call.
        bizParams.put("sdk_ver", "2.0.0");//sdk版本

        bizParams.put("dev_brand", AppUtils.getBrand());
        bizParams.put("dev_model", AppUtils.getModel());
        bizParams.put("os_ver", AppUtils.getOSversion());
        bizParams.put("os", "android");

        bizParams.put("net", AppUtils.getNetType(context));
        doPost(ApiUrls.errLogUrl, buildParams(context, bizParams), callback, false);
    }


    /**
     * 上报游戏启动其不同重要节点的有关事件
     *
     * @param action
     */
    public void reportEvent(String action) {
        // EventReportCallback only logs, so callers never learn the result.
        postRunLog(action, new EventReportCallback(this, action));
    }

    public void postRunLog(String action, FTHttpClient.HttpCallback callback) {
        HashMap<String, String> bizParams = new HashMap<>();
        bizParams.put("event_id", action);//事件id
        // GameConfig.initTime is read when the call is made.
        bizParams.put("init_time", GameConfig.initTime);//sdk初始化时间戳
        doPost(ApiUrls.runLogUrl, buildParams(context, bizParams), callback, false);
    }


    /**
     * @param url
     * @param params
     * @param callback
     * @param isDialog 是否显示加载框
     */
    private void doPost(String url, HashMap<String, String> params, final FTHttpClient.HttpCallback callback, boolean isDialog) {
        // The dialog is created even when the network check below stops the call, and is then
        // reused by later calls.
        if (isDialog && loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // With no network, a toast is shown and the method returns before posting. Neither
        // onSuccess nor onFail runs, so a caller waiting on the callback gets no answer.
        if (!AppUtils.isNetworkAvailable(context)) {
            //无网络则提示

            ToastUtils.showToast(context, "请检查网络是否链接");
            return;
        }
        // 显示加载框
        if (isDialog && loadingDialog != null && context != null) {
            loadingDialog.show();
        }


        // The wrapper runs the caller's callback first and then closes the dialog. isDialog is
        // passed along so a call that showed no dialog never dismisses one opened by another
        // request.
        FTHttpClient.getInstance(context).post(url, params, new LoadingCallbackAdapter(this, callback, isDialog));
    }

    /**
     * 获取公共参数，将公共参数和业务请求参数合并并签名
     *
     * @param context：
     * @param params：
     * @return
     */
    private HashMap<String, String> buildParams(Context context, HashMap<String, String> params) {
        // Stays null if signing throws IOException, after the trace is printed. The caller's map
        // may already hold the common fields by then, since they are added in place.
        HashMap<String, String> allParams = null;
        try {
            allParams = RequestSigner.buildCommonParams(context, params);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return allParams;

    }
}

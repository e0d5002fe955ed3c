/*
 * Turns the server's login reply into saved data, global flags, dialogs and a listener result. On
 * a 200 reply it reports a success event and decrypts uinfo with ApkUtils. It saves the token,
 * uid, name, raw uinfo and utype to LoginDataConfig and copies nickname, real name, ID number and
 * binding state into static GameConfig fields. It may then show a notice, save the account and
 * start the real-name checks and the WebSocket, before returning the token to the listener and
 * showing the floating button. A missing required JSON field stops the remaining steps and reports
 * 203 to the listener.
 */
package com.aldavio.sdk.msdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.module.common.dialog.RealNameDialog;
import com.aldavio.sdk.gamesdk.module.floating.FloatButtonController;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.RequestSigner;
import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.http.api.websocket.WebSocketClient;
import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.module.DialogHelper;
import com.aldavio.sdk.msdk.module.init.GetGameConfig;
import com.aldavio.sdk.msdk.utils.AccountStore;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;
import com.aldavio.sdk.msdk.utils.ZipString;
import com.aldavio.sdk.service.HttpManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果处理
 */
public class LoginResultHandler {

    /**
     * A non-null userInfo must carry the password the caller used; with null, an account is saved
     * only if the decrypted uinfo includes pwd.
     */
    public static void handleLogin(Context context, HttpResponse httpResponse, UserInfoBean userInfo, SIMResultListener listener) {
        final JSONObject modelJson;
        if (httpResponse.getCode() == 200) {
            try {
                // Reported before any parsing, so a reply that later fails JSON parsing still
                // counts as a success event and then reaches the listener as failure 203.
                HttpManager.getInstance().report(SDKConstant.EVENT_LOGIN_SUCCESS);

                modelJson = new JSONObject(httpResponse.getData());

                String uinfoReslult = modelJson.getString("uinfo");
                ApkUtils apkUtils = new ApkUtils(context);
                String decryptLoginMsg = apkUtils.decrypt(uinfoReslult);
                // 解密后的用户信息含密码，不写入日志
                LogUtil.w("login uinfo ===> received");

                JSONObject uinfoJson = new JSONObject(decryptLoginMsg);
                String uid = uinfoJson.getString("uid");
                String uname = uinfoJson.getString("uname");
                String vname = uinfoJson.getString("vname");
                String utype = uinfoJson.getString("utype");
                String binf = uinfoJson.getString("bind_info");
                String nickName = uinfoJson.getString("nick_name");
                String identify = uinfoJson.getString("identify");
                // age, real_name and id_number are optional: optInt gives 0 and optString gives ""
                // when missing, while the getString fields above throw. A missing age therefore
                // counts as 0 and passes the later age < 18 test.
                int age = uinfoJson.optInt("age");
                String real_name = uinfoJson.optString("real_name");
                String id_number = uinfoJson.optString("id_number");

                //保存用户相关数据
                LoginDataConfig.setLoginToken(context, modelJson.getString("access_token"));
                LoginDataConfig.setLoginUid(context, uid);
                LoginDataConfig.setLoginUname(context, uname);
                LoginDataConfig.setLoginUinfo(context, modelJson.getString("uinfo"));
                LoginDataConfig.setLoginUtype(context, utype);
                GameConfig.nickName = nickName;
                GameConfig.realName = real_name;
                GameConfig.idNumber = id_number;

                // bind_info is read first as a string to test emptiness, then as an object; a
                // non-empty value that is not a JSON object makes getJSONObject throw, and the
                // login ends on the 203 path.
                if (!binf.equals("") && binf != "") {
                    JSONObject json = uinfoJson.getJSONObject("bind_info");
                    if (!json.isNull("mobile")) {
                        GameConfig.isMobileBound = true;
                    } else {
                        GameConfig.isMobileBound = false;
                    }

                    if (!json.isNull("idcard")) {
                        GameConfig.isIdcardBound = true;
                    } else {
                        GameConfig.isIdcardBound = false;
                    }

                    // qq becomes "" when the key is missing or JSON null; otherwise it takes the
                    // string value.
                    if (json.isNull("qq")) {
                        GameConfig.qq = "";
                    } else {
                        GameConfig.qq = json.getString("qq");
                    }

                } else {
                    GameConfig.isMobileBound = false;
                    GameConfig.isIdcardBound = false;
                    GameConfig.qq = "";
                }

                // dialogType "1" shows a notice the player can dismiss and "2" one they cannot;
                // any other type, or an empty dialogMessage, shows nothing. An IOException from
                // building the URL only skips the notice, not the login.
                try {
                    if (GameConfig.dialogType.equals("1") && !GameConfig.dialogMessage.equals("")) {
                        DialogHelper.showNoticeDialog(context, RequestSigner.buildUserInfoUrl(context, GameConfig.dialogMessage), false);
                    } else if (GameConfig.dialogType.equals("2") && !GameConfig.dialogMessage.equals("")) {
                        DialogHelper.showNoticeDialog(context, RequestSigner.buildUserInfoUrl(context, GameConfig.dialogMessage), true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (userInfo != null) {
                    userInfo.setVname(vname);
                    userInfo.setUname(uname);
                    LoginDataConfig.setAccountUname(context, vname);
                    // The password is passed through ZipString.json2ZipString before it is stored,
                    // and vname rather than uname becomes the remembered account name.
                    LoginDataConfig.setAccountPwd(context, ZipString.json2ZipString(userInfo.getPwd()));
                    new AccountStore(context).saveAccount(context, userInfo);
                } else {
                    // Without userInfo, only a uinfo with a non-null pwd produces a bean to save;
                    // otherwise no account is stored.
                    if (!uinfoJson.isNull("pwd")) {
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setVname(vname);
                        userInfoBean.setUname(uname);
                        String json = uinfoJson.getString("pwd");
                        userInfoBean.setPwd(json);
                        LoginDataConfig.setAccountUname(context, vname);
                        LoginDataConfig.setAccountPwd(context, ZipString.json2ZipString(userInfoBean.getPwd()));
                        new AccountStore(context).saveAccount(context, userInfoBean);
                    }
                }

                LogUtil.w("isShowCertView === " + GameConfig.showCertView);
                // 判断是否显示认证
                if (!GameConfig.showCertView.equals("0")) {
                    GameConfig.certRequired = true;
                    if (identify.equals("3") || identify.equals("2")) {
                        GameConfig.certStatus = "0";
                        RealNameDialog realNameDialog = new RealNameDialog(context);
                        realNameDialog.setCancelable(false);
                        realNameDialog.show();
                        realNameDialog.showAntiAddictionContent();
                    }
                    if (identify.equals("0") && age < 18) {
                        GameConfig.certStatus = "0";
                        SdkApiClient apiClient = new SdkApiClient(context);
                        apiClient.checkLoginToken(new CertCheckCallback(context));
                    }
                    WebSocketClient.getInstance().init(context);
                    WebSocketClient.getInstance().connect();
                }

                // The bundle carries the token plus the channel and app IDs from SIMGameSDK's game
                // config; isLogin is set only when a listener is present.
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("login_token", modelJson.getString("access_token"));

                    GetGameConfig gameConfig = SIMGameSDK.getInstance().getGameConfig();
                    bundle.putString("cchid", gameConfig.getCchid());//渠道id
                    bundle.putString("appid", gameConfig.getAppid());//游戏id
                    listener.onSuccess(bundle);

                    GameConfig.isLogin = true;
                }
                //显示浮标
                FloatButtonController.instance = null;
                FloatButtonController.getInstance().showFloat(context);
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFail(203, "登录异常");
                }
            }
        } else {
            // A non-200 reply reports a fail event, shows the server message as a toast and passes
            // the same message to the listener with code 203.
            HttpManager.getInstance().report(SDKConstant.EVENT_LOGIN_FAIL);
            ToastUtils.showToast(context, httpResponse.getMessage());
            listener.onFail(203, httpResponse.getMessage());
        }
    }
}

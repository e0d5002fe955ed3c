/*
 * Platform adapter for the BRSdkApi channel SDK, driven by asynchronous callbacks. initHiQuYou
 * registers a BREventListener: the end of the protocol step starts init, the end of init reports
 * to initListener, and the end of login sends the uid and token to the game server through
 * loginToServer. The pay, logout and exit callbacks go to listeners saved by the matching calls.
 * Fields carry state between calls and callbacks: isInitSuccess gates login, isSwitchAccount turns
 * the next logout into a fresh login, and each saved listener is replaced on every call. Role
 * events are sent on the UI thread by turning the game's info map into a BRSdkRole.
 */
package com.aldavio.sdk.msdk.api.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.aldavio.sdk.msdk.api.Platform;
import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;
import com.aldavio.sdk.msdk.utils.app.GameUtils;

import java.util.HashMap;

/**
 * 嗨趣游SDK平台
 */
public class HiQuYou extends Platform {

    /**
     * Set only by a successful init callback; loginPlatform checks it to decide between
     * registering the listener again and calling onLogin.
     */
    private boolean isInitSuccess = false;
    /**
     * Saved by payPlatform and read by onPayFinished; while it is null, pay results are not
     * delivered anywhere.
     */
    private SIMResultListener payResultListener;
    /**
     * Set by exit; if it is null when the exit callback fires, success is not reported.
     */
    private SIMResultListener exitResultListener;
    /**
     * Set by setBackToLoginListener; a logout that is not an account switch goes here, or shows a
     * toast if it was never set.
     */
    private SIMResultListener logoutListener;
    private String userToken;
    /**
     * Raised by changeAccount and cleared once the resulting logout starts a new login, so only
     * that one logout counts as a switch.
     */
    private boolean isSwitchAccount = false;

    public HiQuYou(Context context, InitParams parms, SIMResultListener initListener) {
        super(context, parms, initListener);
    }

    @Override
    protected void initPlatform() {
        LogUtil.w("嗨趣游-SDK初始化");
        // Registered before showProtocol so that the protocol-end event reaches the listener that
        // starts init.
        initHiQuYou(false);
        BRSdkApi.getInstance().showProtocol();

    }

    /**
     * Each call sets a new BREventListener; its callbacks read this instance's fields when they
     * fire, not when they were registered.
     */
    public void initHiQuYou(final boolean isForLogin) {
        BRSdkApi.getInstance().setEventListener(new BREventListener() {
            @Override
            public void onProtocolEnd(BRSdkState state) {
                //协议完毕
                if (state.getCode() == BRSdkState.Code.success) {
                    // Init starts only after a successful protocol step; any other protocol result
                    // leaves init unstarted and initListener uncalled.
                    BRSdkApi.getInstance().onInit();
                }
            }

            @Override
            public void onInitFinished(BRSdkState state) {
                //渠道SDK初始化 完毕
                if (state.getCode() == BRSdkState.Code.success) {
                    //渠道SDK初始化 成功
                    LogUtil.w("haiquyou初始化成功");
                    // Set before initListener is notified, so a login started from that callback
                    // goes straight to onLogin.
                    isInitSuccess = true;
                    initListener.onSuccess(new Bundle());
                } else {
                    LogUtil.w("haiquyou初始化失败");
                    // Init failure is reported once as code 203, with no retry from this class.
                    initListener.onFail(203,"haiquyou初始化失败");
                    //渠道SDK初始化 失败
                }
            }

            @Override
            public void onLoginFinished(BRSdkState state, BRSdkUser brSdkUser) {
                //第三方登录完毕
                if (state.getCode() == BRSdkState.Code.success) {
                    LogUtil.w("hiquyou 登录回调 登录成功：msg=");
                    String appToken = brSdkUser.getToken();

                    String uid = brSdkUser.getUid();

                    // Only uid and token are used; a failed or cancelled login is reported to the
                    // login listener.
                    loginToServer(uid, appToken);

                } else if (state.getCode() == BRSdkState.Code.cancel) {
                    // A cancel uses code 205 directly, separate from the path through onLoginFail
                    // for other login failures.
                    loginListener.onFail(205, "取消登陆");
                } else {
                    LogUtil.w("hiquyou 登录失败");
                    onLoginFail("登录失败");
                }
            }

            @Override
            public void onPayFinished(BRSdkState state, BRSdkPay brSdkPay) {
                //支付回调
                if (payResultListener != null) {
                    // Success, cancel (205) and other failures (203) all go to the listener saved
                    // by the latest payPlatform call.
                    if (state.getCode() == BRSdkState.Code.success) {
                        payResultListener.onSuccess(new Bundle());

                    } else if (state.getCode() == BRSdkState.Code.cancel) {
                        payResultListener.onFail(205, "取消支付");
                    } else {
                        payResultListener.onFail(203, "取消支付");
                    }
                }
            }

            @Override
            public void onUpRoleFinished(BRSdkState state, BRSdkRole brSdkRole) {
                //上报角色数据 回调
                if (state.getCode() == BRSdkState.Code.success) {

                } else {

                }
            }

            @Override
            public void onLogoutFinished(BRSdkState state) {
                //切换账号/注销 完毕
                LogUtil.w("开始注销");
                // A logout that does not succeed calls no listener and leaves isSwitchAccount as
                // it was.
                if (state.getCode() == BRSdkState.Code.success) {
                    //注销完毕
                    if (isSwitchAccount) {
                        //主动切换账号
                        LogUtil.w("主动切换账号");
                        // A switch is done as logout then login; the new login result comes back
                        // through onLoginFinished to the loginListener set in changeAccount.
                        BRSdkApi.getInstance().onLogin();
                        isSwitchAccount = false;
                    } else {
                        if (logoutListener == null) {
                            ToastUtils.showToast(context, "没接注销接口");
                        } else {
                            LogUtil.w("注销了");
                            logoutListener.onSuccess(new Bundle());

                        }
                    }
                }
            }

            @Override
            public void onExitFinished(BRSdkState state) {
                //退出游戏回调
                if (state.getCode() == BRSdkState.Code.success) {
                    // Only a successful exit is reported; a cancel or failure leaves
                    // exitResultListener uncalled.
                    if (exitResultListener != null) {
                        exitResultListener.onSuccess(new Bundle());
                    }
                } else if (state.getCode() == BRSdkState.Code.cancel) {

                }
            }
        });

    }

    /**
     * Needs context to be an Activity, since it is cast to post the work on the UI thread.
     */
    public void loginToServer(final String uid, final String token){
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The map holds two entries keyed "uid" and "token", turned into a JSON string by
                // GameUtils.mapToJson.
                HashMap<String,String> params = new HashMap<>();
                params.put("uid",uid);
                params.put("token",token);
                String postJson = GameUtils.mapToJson(params);

                // The server call gets the current loginListener; the inline MLoginListener
                // ignores both of its arguments.
                loginSuccessCallback(context, postJson, loginListener, new MLoginListener() {
                    @Override
                    public void data(String userId, String param) {

                    }
                });

            }
        });
    }



    @Override
    protected void loginPlatform(SIMResultListener logicListener) {
        // Saved first, because the login result arrives later through onLoginFinished and reports
        // to this field.
        loginListener = logicListener;
        if (!isInitSuccess) {
            // If init has not succeeded yet, this branch only registers the event listener again
            // and does not call onLogin.
            initHiQuYou(true);
        } else {
            LogUtil.w("---------------->开始调用嗨趣游-SDK的登录");
            BRSdkApi.getInstance().onLogin();
        }

    }

    @Override
    public void changeAccount(Context context, SIMResultListener logicListener) {
        super.changeAccount(context, logicListener);
        this.loginListener = logicListener;
        // Must be set before onLogout so that onLogoutFinished treats this logout as a switch and
        // logs in again.
        isSwitchAccount = true;
        BRSdkApi.getInstance().onLogout();
    }

    @Override
    public void pay(Context context, MPayInfo payInfo, SIMResultListener payListener) {
        super.pay(context, payInfo, payListener);
    }

    @Override
    public void payPlatform(Context context, MPayInfo payInfo, String extInfo, SIMResultListener payListener) {
        // Saved before onPay so that onPayFinished can reach the caller.
        payResultListener = payListener;

        LogUtil.w("嗨趣游-快打支付" + payInfo.getDmoney());
        String roleId = payInfo.getDrid();
        String roleName = payInfo.getDrname();
        // Converts yuan to cents with rounding: 6.48 becomes 648, and rounding keeps a cent that
        // truncation would lose when the float product falls just below a whole number.
        int price = Math.round(payInfo.getDmoney() * 100);
        String sid = payInfo.getDsid();
        String title = payInfo.getProductName();
        String desc = payInfo.getProductDesc();
        String id = payInfo.getProductId();
        String orderId = payInfo.getMoid();

        // The server order number (moid) is sent as extInfo, the product title also serves as the
        // currency name, and count and exchange rate are fixed at "1".
        BRSdkPay brSdkPay = new BRSdkPay()
                .setExtInfo(orderId)
                .setProductId(id)
                .setProductName(title)
                .setProductDesc(desc)
                .setProductCount("1")
                .setProductPrice(price + "")
                .setCurrencyName(title)
                .setExchangeRate("1")
                .setRoleId(roleId)
                .setRoleName(roleName)
                .setServerId(sid)
                .setServerName(payInfo.getDsname());
        BRSdkApi.getInstance().onPay(brSdkPay);
    }

    @Override
    public void exit(Context context, SIMResultListener exitListener) {
        // Runs super first, then saves the listener before onExit so that onExitFinished can
        // report to it.
        super.exit(context, exitListener);
        this.exitResultListener = exitListener;
        BRSdkApi.getInstance().onExit();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BRSdkApi.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void setBackToLoginListener(SIMResultListener logicListener) {
        super.setBackToLoginListener(logicListener);
        // Read by onLogoutFinished only for logouts that changeAccount did not start.
        this.logoutListener = logicListener;

    }

    @Override
    public void setSwitchAccountListener(SIMResultListener logicListener) {
        // Only the base handling runs; the switch result reaches loginListener through
        // changeAccount and the login callback.
        super.setSwitchAccountListener(logicListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BRSdkApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void enterGameInfo(final HashMap<String, String> gameInfo) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // HiQuYou.super reaches Platform's version from inside the anonymous Runnable, so
                // the base report and the SDK upload both run on the UI thread.
                HiQuYou.super.enterGameInfo(gameInfo);
                onUpRole(BRSdkRole.Event.online, gameInfo);
            }
        });

    }

    @Override
    public void createRoleInfo(final HashMap<String, String> gameInfo) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HiQuYou.super.createRoleInfo(gameInfo);
                // The three role hooks differ only in the event they pass: online on entering the
                // game, create on role creation, levelUp on an upgrade.
                onUpRole(BRSdkRole.Event.create, gameInfo);
            }
        });

    }

    @Override
    public void upgradeRoleInfo(final HashMap<String, String> gameInfo) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HiQuYou.super.upgradeRoleInfo(gameInfo);
                onUpRole(BRSdkRole.Event.levelUp, gameInfo);
            }
        });

    }


    /**
     * Reads values from gameInfo by fixed keys; a missing key gives null, which is passed on as
     * is, except for vip and partyName.
     */
    public void onUpRole(BRSdkRole.Event event, HashMap<String, String> gameInfo) {
        String serverId = gameInfo.get("serverId");
        String serverName = gameInfo.get("serverName");
        String roleId = gameInfo.get("roleId");
        String roleName = gameInfo.get("roleName");
        String roleLevel = gameInfo.get("roleLevel");
        String partyName = gameInfo.get("partyName");
        String vipLevel = gameInfo.get("vip");
        gameInfo.get("balance");

        // TextUtils.isEmpty treats null and "" alike, so both become "0".
        if (TextUtils.isEmpty(vipLevel)) {
            vipLevel = "0";
        }

        if (TextUtils.isEmpty(partyName)) {
            partyName = "0";
        }
        // Several values are fixed: balance "0.0", party id, power and reincarnation "1",
        // profession and gender unknown. createTime is the current time in whole seconds on every
        // event (5000 ms becomes "5").
        BRSdkRole brSdkRole = new BRSdkRole()
                .setRoleId(roleId)
                .setRoleName(roleName)
                .setRoleLevel(roleLevel)
                .setServerId(serverId)
                .setServerName(serverName)
                .setBalance("0.0")
                .setCreateTime((System.currentTimeMillis() / 1000) + "")
                .setPartyId("1")
                .setPartyName(partyName)
                .setVipLevel(vipLevel)
                .setRolePower("1")
                .setRoleEvent(event)
                .setReincarnation("1")
                .setProfession("未知")
                .setGender(BRSdkRole.Gender.unknown);
        BRSdkApi.getInstance().onUpRole(brSdkRole);
    }

    /**
     * No-op on this platform, like showPersonalDialog and showWebDialog below.
     */
    @Override
    public void setContext(Context context) {

    }

    @Override
    public void showPersonalDialog(Context context) {

    }

    @Override
    public void showWebDialog(String url) {

    }
}

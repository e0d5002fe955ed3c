/*
 * Singleton entry point that a game calls for privacy consent, login, account switching, payment,
 * identity checks and exit. Most methods create an SdkDelegate on demand and hand their work to
 * it, so these methods can be called in any order. requestAgreement always replaces the delegate.
 * login and switchAccount first clear the cached real-name data in GameConfig and disconnect the
 * websocket. pay reads GameConfig.payCheckStatus to decide whether a server check must happen
 * before the payment dialog.
 */
package com.aldavio.sdk.gamesdk.flow;

import android.content.Context;
import android.os.Bundle;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.module.certification.dialog.CerificationDialog;
import com.aldavio.sdk.gamesdk.module.common.dialog.PrivacyPolicyDialog;
import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.http.api.websocket.WebSocketClient;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.LogUtil;

/**
 * SDK流程控制类
 */
public class SdkController {

    /**
     * The single instance is created on demand and shared by all callers.
     */
    private static SdkController instance;

    /**
     * Created on the first pay call using that call's Context, then reused by later payments.
     */
    private SdkApiClient httpClient;

    /**
     * Package-visible so that PayCheckCallback can start payment through this same delegate once
     * the server check passes.
     */
    SdkDelegate delegate;

    public static boolean agreed = false;

    /**
     * The null check is repeated inside the class lock because getInstance checks without locking.
     * Two threads may both get this far, but only the first one creates the instance.
     */
    private static SdkController createInstance() {
        synchronized (SdkController.class) {
            if (instance == null) {
                instance = new SdkController();
            }
        }
        return instance;
    }

    public static SdkController getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    /**
     * 请求隐私政策提示协议
     *
     * @param activity       Activity 实例
     * @param resultListener 同意协议后的回调
     */
    public void requestAgreement(Context activity, final SIMResultListener resultListener) {
        this.delegate = new SdkDelegate();
        // If agreement was stored earlier, the listener is called at once with an empty Bundle and
        // no dialog is shown.
        boolean isPrivacyPolicy = SDKDataConfig.getISAgree(activity);
        if (isPrivacyPolicy) {
            resultListener.onSuccess(new Bundle());
        } else {
            // AgreeCallback stores the agreement and then notifies resultListener.
            new PrivacyPolicyDialog(activity, new AgreeCallback(this, activity, resultListener)).show();
        }
    }

    /**
     * SDK登录方法
     *
     * @param activity Activity 实例
     * @param listener 登录结果回调
     */
    public void login(Context activity, final SIMResultListener listener) {

        if (delegate == null) {
            this.delegate = new SdkDelegate();
        }

        // verifyIdentity tests both fields for empty strings. Clearing them therefore makes it
        // show the certification dialog again for the new session.
        GameConfig.realName = "";
        GameConfig.idNumber = "";
        GameConfig.identityChecked = false;

        // 断开websocket
        WebSocketClient.getInstance().disconnect();
        // startInit shows the plain login dialog, while switchAccount calls the delegate's
        // startLogin, which uses showLoginDialogWithExit.
        delegate.startInit(activity, listener);

    }

    /**
     * 切换账号方法
     *
     * @param activity Activity 实例
     * @param listener 登录结果回调
     */
    public void switchAccount(Context activity, final SIMResultListener listener) {
        if (delegate == null) {
            this.delegate = new SdkDelegate();
        }

        GameConfig.realName = "";
        GameConfig.idNumber = "";
        GameConfig.identityChecked = false;

        // 断开websocket
        WebSocketClient.getInstance().disconnect();

        delegate.startLogin(activity, listener);
    }

    /**
     * 设置结果监听
     *
     * @param listener 结果回调
     */
    public void setLoginListener(final SIMResultListener listener) {
        if (delegate == null) {
            this.delegate = new SdkDelegate();
        }
        // The delegate keeps this listener in a static field. It therefore survives when
        // requestAgreement replaces the delegate.
        delegate.setResultListener(listener);
    }

    /**
     * 设置登出事件监听
     *
     * @param listener 登出回调
     */
    public void setLogoutListener(final SIMResultListener listener) {
        if (delegate == null) {
            this.delegate = new SdkDelegate();
        }
        delegate.setLogoutListener(listener);
    }

    /**
     * SDK支付方法<br/>
     * 支付结果通过{@link SIMResultListener}回调
     *
     * @param activity Activity 实例
     * @param payInfo  支付参数信息
     * @param payCb    支付结果回调
     */
    public void pay(Context activity, MPayInfo payInfo, final SIMResultListener payCb) {
        if (delegate == null) {
            this.delegate = new SdkDelegate();
        }
        if (httpClient == null) {
            httpClient = new SdkApiClient(activity);
        }

        // Any status other than "0" goes through the server's fatigue check. For example, with
        // "1", reportFatiguePay is sent and PayCheckCallback decides whether the dialog opens.
        // With "0", the dialog opens directly.
        if (!GameConfig.payCheckStatus.equals("0")) {
            httpClient.reportFatiguePay(payInfo, new PayCheckCallback(this, activity, payInfo, payCb));
        } else {
            delegate.startPay(activity, payInfo, payCb);
        }

    }

    /**
     * 验证实名信息
     *
     * @param activity 当前游戏Activity/Fragment/Service的Context
     * @param listener 实名信息结果回调
     */
    public void verifyIdentity(Context activity, SIMResultListener listener) {
        // The dialog appears only when both name and ID number are empty. If either one is set,
        // both cached values are returned under the keys name and idNum, even if one of them is
        // empty.
        if (GameConfig.realName.equals("") && GameConfig.idNumber.equals("")) {
            CerificationDialog dialog = new CerificationDialog(activity, listener);
            // Not cancelable, so a back press or a touch outside the dialog cannot close it.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("name", GameConfig.realName);
            bundle.putString("idNum", GameConfig.idNumber);
            listener.onSuccess(bundle);
        }

    }

    /**
     * 退出游戏
     *
     * @param activity Activity 实例
     * @param listener 退出结果回调
     */
    public void exit(Context activity, final SIMResultListener listener) {
        if (delegate == null) {
            this.delegate = new SdkDelegate();
        }
        delegate.startExit(activity, listener);
    }

    /**
     * 传递onResume（）方法
     */
    public void onResume(Context activity) {
        LogUtil.w("FTGame--> onResume");
    }

    /**
     * 传递Android回调函数
     */
    public void onRequestPermissionsResult(Context activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.w("FTGame--> onRequestPermissionsResult");
    }
}

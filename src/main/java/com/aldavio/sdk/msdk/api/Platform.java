/*
 * Base for the platform objects that BaseFTGameApi.getPlatform can return. The constructor stores
 * the context, params and init listener, creates an SdkApiClient, then calls the subclass's
 * initPlatform. Subclasses supply login and payment through loginPlatform and payPlatform and
 * report failures through onInitFail, onLoginFail and onPayFail, which send code 203 to the stored
 * listener and report the error. Listeners, context and params are static, so every instance
 * shares them and the latest assignment wins. Pay first files an order through SdkApiClient, and
 * the reply goes to PayHttpCallback.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;
import android.content.Intent;

import com.aldavio.sdk.gamesdk.flow.SdkController;
import com.aldavio.sdk.gamesdk.module.common.web.PayChromeClient;
import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;

import java.util.HashMap;

public abstract class Platform  implements SIMGameSDKInterface {

    /**
     * Gate against overlapping payments: pay clears it when an order is sent, and nothing in this
     * class sets it back to true. While it is false, pay only stores the listener and returns
     * without a callback.
     */
    protected boolean isPay = true;

    /**
     * These are static even though the constructor and setters write them through this, so a new
     * instance replaces them for all instances.
     */
    protected static SIMResultListener initListener;
    protected static SIMResultListener loginListener;
    protected static SIMResultListener payListener;
    protected static SIMResultListener switchAccountListener;
    protected static SIMResultListener backToLoginListener;

    protected static Context context;
    protected static InitParams initParams;

    /**
     * Filled only by initYQSDK.
     */
    protected static SdkController game;

    protected SdkApiClient httpManager = null;

    /**
     * Extra order data sent with every reportOrder call; it stays empty unless a subclass sets it.
     */
    protected String ext = "";

    protected abstract void initPlatform();

    protected abstract void loginPlatform(SIMResultListener loginListener);

    protected abstract void payPlatform(Context context,MPayInfo payInfo,String extInfo, SIMResultListener payListener);

    public Platform(Context context, InitParams params, SIMResultListener initListener) {
        LogUtil.w("Platform--->init");
        this.initParams = params;
        this.context = context;
        this.initListener = initListener;
        httpManager = new SdkApiClient(context);
        // initPlatform runs last, after httpManager exists. Subclass fields with initializers in
        // their declarations are not yet set while it runs.
        initPlatform();
    }

    @Override
    public void login(Context context, SIMResultListener loginListener) {
        LogUtil.w("Platform--->login");
        // Stored before loginPlatform, so onLoginFail can reach it.
        this.loginListener = loginListener;
        loginPlatform(loginListener);
    }

    protected void loginSuccessCallback(Context context,String loginData,SIMResultListener loginListener,MLoginListener myLoginListener) {
        // Called by subclasses with the channel's login data; the server's answer goes to
        // LoginHttpCallback together with both listeners and the context.
        httpManager.channelLogin(loginData,new LoginHttpCallback(this,loginListener,context,myLoginListener));
    }

    @Override
    public void changeAccount(Context context, SIMResultListener accountChangeListener) {
        // Only points onLoginFail at the new listener; the account change itself is left to
        // subclasses.
        this.loginListener = accountChangeListener;
        LogUtil.w("Platform--->changeAccount");
    }


    @Override
    public void setSwitchAccountListener(SIMResultListener switchAccountListener) {
        LogUtil.w("Platform--->setSwitchAccountListener");
        this.switchAccountListener = switchAccountListener;
    }

    @Override
    public void setBackToLoginListener(SIMResultListener backToLoginListener) {
        LogUtil.w("Platform--->setBackToLoginListener");
        this.backToLoginListener = backToLoginListener;
    }

    @Override
    public void pay(Context context, MPayInfo payInfo, SIMResultListener payListener) {
        LogUtil.w("Platform--->pay");
        this.payListener = payListener;
        if(isPay){
            // Without a stored login token, a toast asks the user to log in, and payListener gets
            // no callback.
            if(LoginDataConfig.getLoginToken(context)=="" || LoginDataConfig.getLoginToken(context).equals("")) {
                ToastUtils.showToast(context,"请登录之后再发起支付");
            }else {
                // Cleared before the request, so a second pay during the order upload is ignored.
                isPay = false;
                // An order without an access token gets the stored login token.
                if(payInfo.getAccess_token()=="" || "".equals(payInfo.getAccess_token())){
                    payInfo.setAccess_token(LoginDataConfig.getLoginToken(context));
                }
                httpManager.reportOrder(payInfo,ext,new PayHttpCallback(this,context,payInfo,payListener));
            }
        }
    }

    @Override
    public void exit(Context context, SIMResultListener exitListener) {
        LogUtil.w("Platform--->exit");
    }

    @Override
    public void onStart() {
        LogUtil.w("Platform--->onStart");
    }

    @Override
    public void onRestart() {
        LogUtil.w("Platform--->onRestart");
    }

    @Override
    public void onResume() {
        LogUtil.w("Platform--->onResume");
    }

    @Override
    public void onPause() {
        LogUtil.w("Platform--->onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onStop() {
        LogUtil.w("Platform--->onStop");
    }

    @Override
    public void onDestroy() {
        LogUtil.w("Platform--->onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.w("Platform--->onNewIntent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.w("Platform--->onActivityResult");
        // SDK网页里选的图片交回给页面
        PayChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void enterGameInfo(HashMap<String, String> gameInfo) {
        LogUtil.w("Platform--->进入游戏接口："+gameInfo.toString());
        // Each role event is sent with a fixed type string: enter, create, up_level or update.
        httpManager.reportRoleInfoQuiet("enter",gameInfo);
    }

    @Override
    public void createRoleInfo(HashMap<String, String> gameInfo) {
        LogUtil.w("Platform--->创建角色接口："+gameInfo.toString());
        httpManager.reportRoleInfoQuiet("create",gameInfo);
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> gameInfo) {
        LogUtil.w("Platform--->角色升级接口："+gameInfo.toString());
        httpManager.reportRoleInfoQuiet("up_level",gameInfo);
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> gameInfo) {
        LogUtil.w("Platform--->角色改名接口："+gameInfo.toString());
        httpManager.reportRoleInfoQuiet("update",gameInfo);
    }

    @Override
    public void showWebDialog(final String url) {
        LogUtil.w("showWebDialog接口调用");
    }

    @Override
    public void showPersonalDialog( Context activityContext) {
        LogUtil.w("showPersonalDialog接口调用");
    }

    /**
     * Static and synchronized, so concurrent callers take turns; it stores the SdkController
     * singleton in the shared game field.
     */
    public synchronized static void initYQSDK(){
        game = SdkController.getInstance();
    }

    public void onInitFail(String errMsg){
        LogUtil.w("Platform--->初始化失败："+errMsg);
        // initListener is set by the constructor, so this works from initPlatform onward; the
        // listener hears 203 before the error report is sent.
        initListener.onFail(203,errMsg);
        httpManager.reportError("init",errMsg);
    }

    public void onLoginFail(String errMsg){
        LogUtil.w("Platform--->登陆失败："+errMsg);
        // Call only after login or changeAccount has stored loginListener.
        loginListener.onFail(203,errMsg);
        httpManager.reportError("login",errMsg);
    }

    public void onPayFail(String errMsg){
        LogUtil.w("Platform--->支付失败："+errMsg);
        // Call only after pay has stored payListener.
        payListener.onFail(203,errMsg);
        httpManager.reportError("pay",errMsg);
    }

    @Override
    public void certification(Context context, SIMResultListener certificationListener) {
        LogUtil.w("Platform--->certification");
    }
}

/*
 * Contract shared by the BaseFTGameApi facade and the platform objects it delegates to, so a game
 * calls the same methods whichever backend is active. Results come back through SIMResultListener
 * callbacks, not return values.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;
import android.content.Intent;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

import java.util.HashMap;

/**
 * Description： SIMGame接口类
 */
public interface SIMGameSDKInterface {


    /**
     * Description: 登录接口
     * loginListener-登录操作状态回调
     */
    void login(Context context, SIMResultListener loginListener);

    /**
     * Description: 切换账号接口
     * accountChangeListener-切换账号操作状态回调
     */
     void changeAccount(Context context, SIMResultListener accountChangeListener);

    /**
     * Description: 支付接口
     * payInfo-支付信息
     * payListener-支付操作状态回调
     */
    void pay(Context context, MPayInfo payInfo, SIMResultListener payListener);

    /**
     * Description: 调用SDK退出界面接口
     * context-游戏上下文
     * exitListener-退出状态回调
     */
    void exit(Context context, SIMResultListener exitListener);

    /**
     * 设置切换账号监听
     */
    void setSwitchAccountListener(SIMResultListener switchAccountListener);

    /**
     * 设置返回游戏登陆界面监听
     */
    void setBackToLoginListener(SIMResultListener backToLoginListener);

    /**
     * Activity lifecycle hooks; the game forwards each matching activity callback so the active
     * implementation can respond.
     */
    void onStart();
    void onRestart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Replaces the activity context the implementation uses from then on.
     */
    void setContext(Context activityContext);

    /**
     * The four role calls take game-defined key/value maps; Platform reports them under a fixed
     * event type each.
     */
    void enterGameInfo(HashMap<String,String> gameInfo);

    void createRoleInfo(HashMap<String,String> gameInfo);

    void upgradeRoleInfo(HashMap<String,String> gameInfo);

    void fixRoleNameInfo(HashMap<String,String> gameInfo);


    void showWebDialog(String url);
    void showPersonalDialog(Context context);

    void certification(Context context,SIMResultListener certificationListener);

}

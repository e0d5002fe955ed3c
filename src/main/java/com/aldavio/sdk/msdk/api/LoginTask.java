/*
 * First step of login, run on the main thread 200 ms after login(). It makes sure a platform
 * exists, filters rapid repeats, reports the entry event, then posts LoginRunnable.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.service.HttpManager;

class LoginTask implements Runnable {
    final BaseFTGameApi api;
    final Context context;
    final SIMResultListener listener;

    LoginTask(BaseFTGameApi base,Context context,SIMResultListener listener){
        this.api = base;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void run() {
        if(BaseFTGameApi.sdkapi == null){
            LogUtil.w("平台初始化未完成");
            // Builds the platform on demand when login arrives before init finishes; this happens
            // even if the call is then dropped as a quick click.
            api.initPlatformSDK(api.baseInitListener);
        }
        if (api.isQuickClick()) {
            return;
        }
        HttpManager.getInstance().report(SDKConstant.EVENT_LOGIN_ENTER);
        api.runOnUIThread(new LoginRunnable(this));
    }
}

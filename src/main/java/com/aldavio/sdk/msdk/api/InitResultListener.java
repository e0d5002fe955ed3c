/*
 * Takes InitManager's init result. Success sets up the HTTP reporter, records the init time and
 * moves on to platform setup; failure reports the event and passes the error to the game's init
 * listener.
 */
package com.aldavio.sdk.msdk.api;

import android.os.Bundle;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.service.HttpManager;

class InitResultListener implements SIMResultListener {
    final BaseFTGameApi api;

    InitResultListener(BaseFTGameApi base){
        this.api = base;
    }
    @Override
    public void onSuccess(Bundle bundle) {
        LogUtil.w("初始化完成");

        HttpManager.getInstance().init(api.context,BaseFTGameApi.initParams);
        HttpManager.getInstance().report(SDKConstant.EVENT_INIT_SUCCESS);
        // Stored as whole seconds in string form; for example, 12345 ms becomes "12".
        GameConfig.initTime = (System.currentTimeMillis() / 1000) + "";
        // A cdata of "1" skips the splash and builds the platform at once.
        if(GameConfig.cdata == "1" || "1".equals(GameConfig.cdata)){
            api.initPlatformSDK(api.baseInitListener);
        }else{
            api.showSplash();
        }

    }

    @Override
    public void onFail(int code, String errMsg) {
        HttpManager.getInstance().report(SDKConstant.EVENT_INIT_FAIL);
        // initStarted stays true here, so a later initSDK call is ignored.
        api.baseInitListener.onFail(code,errMsg);
    }
}

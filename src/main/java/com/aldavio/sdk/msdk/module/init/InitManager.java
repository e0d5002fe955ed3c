/*
 * A lazily created singleton that runs SDK start-up. init clears the stored login token, stores
 * the app key in compressed form, and fires the initsdk request. Its InitCallback reports to the
 * listener and to onInitSuccess. loadGameConfig makes sure the device MAC and IMEI are cached in
 * SDKDataConfig before it builds a GetGameConfig. loadInitParams reads the bundled asset
 * properties, or defaults, and sets the global LogUtil switch from them.
 */
package com.aldavio.sdk.msdk.module.init;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.ZipString;
import com.aldavio.sdk.msdk.utils.app.LocalDeviceStore;

//初始化类
public class InitManager {
    private GetGameConfig gameConfig = null;
    private SdkApiClient httpClient;

    private static InitManager instance;
    private int stage = 1;
    public static boolean logEnabled = true;
    public static byte[] lock = new byte[0];

    /**
     * The null check is repeated inside the lock, so two threads that both saw null do not each
     * create a manager.
     */
    public static InitManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InitManager();
                }
            }
        }
        return instance;
    }

    public void init(final Context context, String appKey, final SIMResultListener listener) {
        // 在初始化方法中重置登录token
        LoginDataConfig.setLoginToken(context, "");
        // A new client bound to this context is built on every init call and replaces the previous
        // one.
        httpClient=new SdkApiClient(context);
        // With a null or empty key only a toast appears: no request is sent and the listener is
        // never called.
        if (appKey != null && !appKey.isEmpty()) {
            // 插入appKey
            SDKDataConfig.putAppKey(context, ZipString.json2ZipString(appKey));
            //拉initsdk 接口
            httpClient.initSdk(new InitCallback(this, context, listener));
        } else {
            Toast.makeText(context, "appkey为空", Toast.LENGTH_LONG).show();
        }
    }

    public GetGameConfig loadGameConfig(final Context context, final SIMResultListener listener) {
        String mac = SDKDataConfig.getDeviceMac(context);
        String imei = SDKDataConfig.getDeviceIMEI(context);

        // Each identifier is read from the device only when nothing is cached, so a stored value
        // is kept on later calls.
        if (TextUtils.isEmpty(mac))
            SDKDataConfig.putDeviceMac(context, new LocalDeviceStore(context).getLocalMac());

        if (TextUtils.isEmpty(imei))
            SDKDataConfig.putDeviceIMEI(context, new LocalDeviceStore(context).getLocalImei());

        LogUtil.noDebug("mac=" + SDKDataConfig.getDeviceMac(context) +
                ", imei=" + SDKDataConfig.getDeviceIMEI(context));

        // Each call builds a fresh GetGameConfig and keeps it as the current one, replacing any
        // earlier reference.
        gameConfig = new GetGameConfig(context, listener);
        return gameConfig;
    }

    final void onInitSuccess() {

    }

    public InitParams loadInitParams(Context context, InitParams initParams, String appKey) {
        // Parses the SIMmulti_info asset properties; when inflactBean returns null, the defaults
        // below are used.
        InitParams params = InitParams.inflactBean(context, ApkUtils.loadAssetProperties(context, "SIMmulti_info"));
        if (params == null) {
            params = new InitParams();
            params.setUsesdk(100);
            params.setIsSplashShow(0);
            params.setUsePlatformExit(1);
        }
        // Only when usesdk is 100, which the defaults also set, are the caller's app key and the
        // stored app id copied in. Other values keep what the asset supplied.
        if (params.getUsesdk() == 100) {
            params.setAppkey(appKey);
            params.setAppid(SDKDataConfig.getAppID(context));
        }

        // Debug 1 turns LogUtil output on globally; any other value turns it off, overriding
        // earlier settings.
        if (params.getDebug() == 1) {
            LogUtil.isShowLog = true;
        } else {
            LogUtil.isShowLog = false;
        }
        return params;
    }
}

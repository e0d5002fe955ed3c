/*
 * Singleton that wraps the TeaAgent analytics library behind an initialized flag. init sets the
 * flag only when SDKConstant.TT_APPID is nonzero and the report-data flag read from the APK equals
 * REPORT_DATA_FLAG_JRTT, then configures TeaAgent with app name, channel and id. resume, pause,
 * registerEvent and recordPurchase pass their calls to TeaAgent or EventUtils and log under the
 * toutiao tag, but only once that flag is set. Calls made before init, or after init's check
 * failed, do nothing, so init must run first.
 */
package com.aldavio.sdk.service;

import android.content.Context;
import android.util.Log;

import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.msdk.utils.ApkChannelReader;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

public class ToutiaoAnalytics {
    public static ToutiaoAnalytics instance;
    public static byte[] lock = new byte[0];

    public static ToutiaoAnalytics getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ToutiaoAnalytics();
                }
            }
        }
        return instance;
    }


    /**
     * Set only by init and never cleared; it is the single gate for every forwarding method.
     */
    private boolean initialized = false;

    public void init(Context context) {
        int appid = SDKConstant.TT_APPID;
        // The channel id read from the APK becomes the channel in the TeaAgent config.
        String channel = ApkChannelReader.getChannelId(context);
        String appname = SDKConstant.TT_APPNAME;
        // This value is only logged; the condition below reads the flag again with the same key
        // and default.
        String flag = ApkUtils.readChannel(context, SDKConstant.REPORT_DATA_FLAG, SDKConstant.REPORT_DATA_FLAG_JRTT);
        Log.w("toutiao", "flag = " + flag);
        // Both checks must pass: an appid of 0 or a flag other than REPORT_DATA_FLAG_JRTT leaves
        // the flag false, and every later call becomes a no-op.
        if (appid != 0 && SDKConstant.REPORT_DATA_FLAG_JRTT.equals(ApkUtils.readChannel(context, SDKConstant.REPORT_DATA_FLAG, SDKConstant.REPORT_DATA_FLAG_JRTT))) {
            initialized = true;

            TeaAgent.init(TeaConfigBuilder
                    .create(context)
                    .setAppName(appname)
                    .setChannel(channel)
                    .setAid(appid)
                    .createTeaConfig());

            Log.w("toutiao", "头条初始化：appid == " + appid + "，appname == " + appname + "，channel == " + channel);

            // init reports a resume right after configuring, so the current screen counts as
            // resumed without a separate resume call.
            TeaAgent.onResume(context);
            Log.w("toutiao", "头条onResume");
        }
    }

    /**
     * Only forwards after a successful init; otherwise the call is dropped without logging.
     */
    public void resume(Context context) {
        if (initialized) {
            TeaAgent.onResume(context);
            Log.w("toutiao", "头条onResume");
        }
    }

    public void pause(Context context) {
        if (initialized) {
            TeaAgent.onPause(context);
            Log.w("toutiao", "头条onPause");
        }
    }

    /**
     * Passes the method name and the success flag unchanged to EventUtils.setRegister.
     */
    public void registerEvent(String methodName, boolean isSuccess) {
        if (initialized) {
            EventUtils.setRegister(methodName, isSuccess);
            Log.w("toutiao", "头条注册成功");
        }
    }

    /**
     * 帮助用户追踪充值完成事件。
     */
    public void recordPurchase(String orderID, String currency, String product, int amount,
                               String paymentInfo, String quantifier, boolean successStatus, int currencyAmount) {

        // All eight arguments go to EventUtils.setPurchase in the same order; only currencyAmount
        // appears in the log line.
        if (initialized) {
            EventUtils.setPurchase(orderID, currency, product, amount, paymentInfo, quantifier, successStatus, currencyAmount);
            Log.w("toutiao", "头条充值成功 money：" + currencyAmount);
        }

    }


}

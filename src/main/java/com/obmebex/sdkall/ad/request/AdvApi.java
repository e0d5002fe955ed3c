/*
 * Builds and posts the server calls for ads. getParams adds fixed device and game fields plus a
 * signature to the caller's parameters; getAdvInfo and setAdvInfo post them and pass the request
 * code to an AdJsonCallBack, which decides what to do with the answer. One shared instance, made
 * on first create, holds the HTTP manager.
 */
package com.obmebex.sdkall.ad.request;

import android.app.Activity;

import cn.shumaguo.net.HttpManager;
import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.ad.callback.AdJsonCallBack;
import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.response.InitResponse;
import com.obmebex.sdkall.sdk.request.QianYouRequest;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.http.DeviceUtils;
import com.obmebex.sdkall.utils.MD5Utils;
import com.obmebex.sdkall.sdk.util.Utils;

import java.util.HashMap;

public class AdvApi {

    // 服务器地址
    public static String SERVER_URL = Api.SERVER_IAA_URL;

    private final HttpManager http;
    private static AdvApi api;

    private AdvApi() {
        http = HttpManager.getInstance();
    }

    public static AdvApi create() {
        if (api == null)
            api = new AdvApi();
        return api;
    }

    /*** 获取广告 ***/
    public static final String GETADVINFO = "a=getAdvInfo&";

    /*** 上传广告信息 ***/
    public static final String SETADVINFO = "a=setAdvInfo&";

    /**
     * A non-null param is reused and filled in place rather than copied.
     */
    public static AjaxParams getParams(Activity context, AjaxParams param) {
        AjaxParams params = new AjaxParams();
        if (param != null)
            params = param;
        // The map mirrors only the seven fixed fields, so the signature covers those and not the
        // caller's own parameters such as advSpaceId.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("game", Utils.getMeTaData(context, "com_game_name"));
        map.put("channel", Utils.getMeTaData(context, "com_game_channel"));
        map.put("mobile", "android");
        map.put("phoneid", DeviceUtils.getPhoneId(context));
        // Seconds since the epoch; the posted value is read back from the map so it matches the
        // one that was signed.
        map.put("timestamp", (System.currentTimeMillis() / 1000) + "");
        map.put("apknum", Utils.getMeTaData(context, "com_pakage_num"));
        map.put("pvc", Utils.getMeTaData(context, "com_game_pvc"));


        params.put("game", Utils.getMeTaData(context, "com_game_name"));
        params.put("channel", Utils.getMeTaData(context, "com_game_channel"));
        params.put("mobile", "android");
        params.put("phoneid", DeviceUtils.getPhoneId(context));
        params.put("timestamp", (String) map.get("timestamp"));
        params.put("apknum", Utils.getMeTaData(context, "com_pakage_num"));
        params.put("pvc", Utils.getMeTaData(context, "com_game_pvc"));
        params.put("sign", MD5Utils.getSortParams(context, map));

        System.out.println("Api.params===>>>" + params.toString());
        return params;
    }

    /**
     * Adds the order ID currently held in QianYouRequest to the given parameters.
     */
    private AjaxParams getOrderParams(Activity context, AjaxParams param) {
        AjaxParams params = new AjaxParams();
        if (param != null)
            params = param;
        params.put("orderid", QianYouRequest.orderId);
        System.out.println("Api.params===>>>" + params.toString());
        LogUtil.log("Api.params===>>>" + params.toString());
        return params;
    }

    /***
     * 获取广告
     *
     * @param activity
     * @param param    请求参数
     * @param re       请求返回码
     */
    public void getAdvInfo(Activity activity, AjaxParams param, int re) {
        // The action string is appended to SERVER_URL, so the request goes to one shared endpoint
        // chosen by the "a" value.
        http.post(SERVER_URL + GETADVINFO, getParams(activity, param),
                new AdJsonCallBack(activity, InitResponse.class, re));
    }


    /***
     * 设置广告信息
     *
     * @param activity
     * @param param    请求参数
     * @param re       请求返回码
     */
    public void setAdvInfo(Activity activity, AjaxParams param, int re) {
        http.post(SERVER_URL + SETADVINFO, getParams(activity, param),
                new AdJsonCallBack(activity, InitResponse.class, re));
    }
}

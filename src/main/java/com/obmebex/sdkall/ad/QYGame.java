/*
 * Starts a game ad request: Show_Ad records the requested slot, the caller's callback and the ad
 * ID in static fields, then asks AdvApi to fetch the ad with request code 8. The server's answer
 * is handled later by AdJsonCallBack, which reads adv_callBack and adv_id from here, so these
 * statics must be set before the request goes out. A second Show_Ad before the first answer
 * arrives overwrites them. getParams turns a map into the form parameters the HTTP layer posts.
 */
package com.obmebex.sdkall.ad;

import android.app.Activity;

import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.ad.callback.AdCallBack;
import com.obmebex.sdkall.ad.request.AdvApi;
import com.obmebex.sdkall.ad.sdk.AdvConstants;
import com.obmebex.sdkall.ad.sdk.AdvQYRequest;
import com.obmebex.sdkall.sdk.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QYGame {

    /**
     * Set by the constructor, so getInstace hands back the same object after the first call
     * creates one.
     */
    public static QYGame instance;

    public QYGame() {
        instance = this;
    }

    public static QYGame getInstace() {

        if (instance == null) {
            return new QYGame();
        }
        return instance;
    }

    public static Activity mActivity;
    public static String AdType;
    public static AdCallBack adv_callBack;
    public static String adv_msg;
    public static String position;
    // 所请求的广告位ID，请求失败时交给 onError
    public static String adv_id;


    /**
     * 调用广告
     * @param activity
     * @param type
     * @param adPosition
     * @param advMsg
     * @param adId
     */
    public void Show_Ad(Activity activity, String type,String adPosition,String advMsg, String adId,AdCallBack adCallBack) {

        // Type 1 stores a banner ID, 2 a rewarded video ID and 4 an interstitial ID; any other
        // number stores nothing but is still requested. A non-numeric type makes Integer.parseInt
        // throw before any state changes.
        if(Integer.parseInt(type)==1){
            AdvConstants.getInstance().setGameBannerId(adId);
        }else if(Integer.parseInt(type)==2){
            AdvConstants.getInstance().setGameVideoId(adId);
        }else if(Integer.parseInt(type)==4){
            AdvConstants.getInstance().setGameInterstitialId(adId);
        }
        AdType=type;
        adv_msg=advMsg;
        adv_callBack=adCallBack;
        position=adPosition;
        adv_id=adId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("advSpaceId", adId);
        params.put("advType", type);
        // Code 8 makes AdJsonCallBack start the ad on success and call adv_callBack.onError on
        // failure.
        AdvApi.create().getAdvInfo(activity, getParams(params), 8);
    }


    /**
     * 空闲广告领奖
     *
     */
    public void jumpLeisure() {

    }
    /**
     * 关闭广告
     *
     */
    public void AdClose() {
        AdvQYRequest.AdClose();
    }
    public static AjaxParams getParams(HashMap<String, Object> hashMap) {
        AjaxParams ajaxParams = new AjaxParams();
        Iterator<Map.Entry<String, Object>> iterator = hashMap.entrySet().iterator();

        System.out.println("=================================================================");
        while (iterator.hasNext()) {
            Map.Entry<String, Object> e = iterator.next();
            Object ikey = e.getKey();
            Object ivalue = e.getValue();
            LogUtil.log("" + ikey + " : " + ivalue + "   ");
            // Keys and values become strings by concatenation, so a null value is sent as the text
            // "null".
            ajaxParams.put("" + ikey, "" + ivalue);
        }
        System.out.println("=================================================================");

        return ajaxParams;
    }

}

/*
 * Receives the HTTP answers for ad requests and acts on them according to the request code given
 * at construction. onSuccess cuts the JSON object out of the raw text and onFailure passes only
 * the message; both go through doForResult. With code 8 a good answer starts the ad through
 * AdvQYRequest.Start_Adv using the callback QYGame stored; a failed request or a bad body goes to
 * that callback's onError. With code 9 the server message is only logged or shown. Nothing happens
 * when no Activity was given.
 */
package com.obmebex.sdkall.ad.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.shumaguo.net.http.AjaxCallBack;

import com.obmebex.sdkall.ad.QYGame;
import com.obmebex.sdkall.ad.sdk.AdvQYRequest;
import com.obmebex.sdkall.request.JsonUtil;
import com.obmebex.sdkall.request.TextUtil;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AdJsonCallBack<T> extends AjaxCallBack<T> {

    /**
     * Serves both as the local success status and as the server's success code compared in
     * doForResult.
     */
    private final int SUCCESS = 15;
    private final int ERROR = 1;
    private Class<?> c;
    /**
     * Request code chosen by AdvApi: 8 handles a fetched ad, 9 only reports the server message;
     * any other value does nothing.
     */
    private int type;
    private String key;
    private Activity activity;


    public AdJsonCallBack() {

    }

    public AdJsonCallBack(Context activity) {
        // The cast throws ClassCastException if the Context is not an Activity.
        this.activity = (Activity) activity;
    }

    public AdJsonCallBack(Context activity, Class<?> c) {
        this.c = c;
        this.activity = (Activity) activity;
    }

    public AdJsonCallBack(Context activity, Class<?> c, int type) {
        this.c = c;
        this.type = type;
        this.activity = (Activity) activity;
    }

    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
        LogUtil.log("-------onSuccess--->t:" + t.toString());
        doForResult(SUCCESS, dealWithString(t), null);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        LogUtil.log("-------onFailure--------");
        doForResult(ERROR, null, strMsg);
    }

    /**
     * 处理String，取出json部分，处理特殊符号
     *
     * @param t
     * @return
     */
    private String dealWithString(T t) {
        String jsonStr = t.toString();
        System.out.println("json-->>" + jsonStr);
        if (jsonStr != null && jsonStr.contains("{") && jsonStr.contains("}")) {
            // Keeps the text from the first "{" to the last "}", dropping anything around it; for
            // example "x{...}y" becomes "{...}". Text without both braces is returned unchanged.
            jsonStr = jsonStr.substring(jsonStr.indexOf("{"),
                    jsonStr.lastIndexOf("}") + 1);
            jsonStr = TextUtil.string2Json(jsonStr);
        }
        return jsonStr;
    }

    public static String Adv_title;
    public static String Adv_msg;
    public static String heartbeat;

    /*** 获取到网络数据返回 **/
    public void doForResult(int status, String json, String msg) {

        LogUtil.log("-------doForResult--json:" + json);
        LogUtil.log("-------doForResult--status:" + status);

        // The no-argument constructor leaves activity null, so such a callback ignores every
        // result.
        if (activity != null) {
            switch (status) {
                case SUCCESS:
                    if (type == 8) {
                        Log.e("midLog", "type = " + type);
                        // c is the response class passed in by AdvApi, for example InitResponse.
                        Response response = (Response) JsonUtil.read2Object(json, c);
                        if (response.getCode() == SUCCESS) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject advData = data.getJSONObject("advData");
                                String advId = advData.getString("advId");
                                String advType = data.getString("advType");
                                // The static heartbeat field stays unset.
                                String processId = data.getString("processId");
                                // Title and message are kept in statics for other code to read
                                // once the ad starts.
                                Adv_title=data.getString("title");
                                Adv_msg=data.getString("msg");
                                // A text value of "null" for advId means no ad to show, so the
                                // player sees a toast instead.
                                if (!advId.equals("null")) {
                                    AdvQYRequest.Start_Adv(activity, advType, advId, processId, QYGame.adv_callBack);
                                } else {
                                    Toast.makeText(activity, "广告id为空", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                // A missing data, advData or field key ends up here, and the game
                                // is told through onError.
                                e.printStackTrace();
                                QYGame.adv_callBack.onError(QYGame.adv_id);
                            }
                        } else {
                            // A non-success server code is shown as a toast, and the game callback
                            // is not told.
                            if (!response.getMessage().equals(""))
                                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    } else if (type == 9) {
                        Log.e("midLog", "type = " + type);
                        Response response = (Response) JsonUtil.read2Object(json, c);
                        if (response.getCode() == SUCCESS) {
                            if (!response.getMessage().equals("")) {
                                Log.e("midLog", "message = " + response.getMessage());
                            }
                        } else {
                            if (!response.getMessage().equals("")) {
                                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    break;
                // Only ERROR reaches here from onFailure.
                default:
                    LogUtil.log("status:" + status);
                    // 获取广告的请求失败时告诉游戏
                    if (type == 8)
                        QYGame.adv_callBack.onError(QYGame.adv_id);
                    break;
            }

        }
    }
}

/*
 * Handles the server's order-creation reply and picks the route that pays the order. A 200 reply
 * is parsed as JSON: the order number is stored as moid, the platform's ext is copied in, and
 * cdata is decrypted with ApkUtils into JSON whose flag picks the route. Flag "1" pays through
 * SdkController with PayOrderResultListener. Any other flag hands cch_data to platform.payPlatform
 * with PayFallbackResultListener. Both listeners hold this callback so they can reach payInfo and
 * the caller's listener.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;

import com.aldavio.sdk.gamesdk.flow.SdkController;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;
import com.aldavio.sdk.service.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

class PayHttpCallback implements FTHttpClient.HttpCallback {

    final Context context;
    final MPayInfo payInfo;
    final SIMResultListener listener;
    final Platform platform;

    PayHttpCallback(Platform platform, Context context, MPayInfo payInfo, SIMResultListener listener) {
        this.platform = platform;
        this.context = context;
        this.payInfo = payInfo;
        this.listener = listener;
    }

    @Override
    public void onFail(int code, String msg) {
        // isPay is set on both failure and success paths, and a transport failure reaches the
        // listener with its code.
        this.platform.isPay = true;
        this.listener.onFail(code, msg);
    }

    @Override
    public void onSuccess(HttpResponse hr) {
        // The order-success event is reported for every delivered reply before the status is
        // checked, so non-200 replies are counted too.
        HttpManager.getInstance().report(SDKConstant.EVENT_ORDER_SUCCESS);
        this.platform.isPay = true;
        if(hr.getCode() == 200){
            try {
                JSONObject json = new JSONObject(hr.getData());
                // getString throws JSONException for a missing key, so any absent field, including
                // flag inside the decrypted data, ends in the catch with code 203.
                String order = json.getString("m_order_no");
                String pdinfo = json.getString("cch_data");
                ApkUtils au = new ApkUtils(context);
                String cData = json.getString("cdata");
                String dcd = au.decrypt(cData);
                // Set before either route runs, so the payment call receives the server's order
                // number and the platform ext.
                this.payInfo.setMoid(order);
                this.payInfo.setExt(this.platform.ext);
                JSONObject cjo = new JSONObject(dcd);
                String pcode = cjo.getString("flag");
                LogUtil.w("pcode = " + pcode);
                if (pcode == "1" || pcode.equals("1")) {
                    SdkController.getInstance().pay(this.context, this.payInfo, new PayOrderResultListener(this));
                } else {
                    this.platform.payPlatform(this.context, this.payInfo, pdinfo, new PayFallbackResultListener(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.listener.onFail(203,"支付异常");
            }
        }else{
            // On a non-200 reply the server message is both shown as a toast and passed to the
            // listener with code 203.
            ToastUtils.showToast(context,hr.getMessage());
            this.listener.onFail(203, hr.getMessage());
        }

    }

}

/*
 * Builds and signs the parameter sets the SDK sends, and parses the JSON replies.
 * buildCommonParams adds a seconds timestamp plus device, app and channel fields to a business
 * map. md5Sign then hashes the sorted non-empty pairs together with a secret key, and the hash is
 * stored as "sign". buildPayUrl and buildUserInfoUrl turn that signed map into a URL-encoded query
 * appended to a page address, while SdkApiClient and ExtHttpManager post the map itself.
 * parseResponse turns a reply body into an HttpResponse.
 */
package com.aldavio.sdk.http.api;

import android.content.Context;
import android.os.Build;

import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.ApkChannelReader;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.app.AppUtils;
import com.aldavio.sdk.msdk.utils.app.DeviceIdentifiers;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSigner {

    /**
     * MD5 签名<br/>
     * sign = md5(A=a&B=b&C=c&密钥);
     * 参数按Key排序拼接，最后拼接SecretKey
     *
     * @param params 请求参数map
     * @return
     */
    public static String md5Sign(HashMap<String, String> params, Context context) throws IOException {
        // The TreeMap orders entries by key in natural String order, which gives a stable signing
        // order whatever order the HashMap iterates in.
        Map<String, String> tree = new TreeMap<>(params);
        Set<Map.Entry<String, String>> entrySet = tree.entrySet();

        StringBuilder basestring = new StringBuilder();

        // Example: {b="2", a="1", c=""} yields "a=1&b=2&" followed by the secret key. c is left
        // out because its value is empty, and a null value is left out the same way.
        for (Map.Entry<String, String> entry : entrySet) {
            // 当Value值为空字符串时，不进行签名
            if (entry.getValue() == null || entry.getValue().
                    equals("") || entry.getValue() == "") {
                //Value值为空的不进行签名
                continue;
            }
            basestring.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        //拼接SecretKey
        basestring.append(ApkUtils.buildSecretKey(context));
        MessageDigest messageDigest;
        byte[] bytes = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes, so non-ASCII values give the same input on every device. An
            // UnsupportedEncodingException is already an IOException and propagates as one; only a
            // missing MD5 algorithm gets wrapped.
            bytes = messageDigest.digest(basestring.toString().getBytes("UTF-8"));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps a negative byte into 0..255, so -1 becomes 255 and then "ff".
            // A value below 16 gives one digit, so 10 becomes "a" and is padded to "0a". The
            // result is always 32 lowercase hex characters.
            int val = bytes[i] & 0xff;
            String hex = Integer.toHexString(val);
            if (hex.length() == 1) sb.append("0");
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 解析http请求响应<br/>
     * 读取code、msg、data字段，解析失败返回null
     * @param jsonStr 响应字符串
     * @return http请求响应结果
     */
    public static HttpResponse parseResponse(String jsonStr) {
        HttpResponse response;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int code = 0;
            String msg = "";
            String data = "";
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // keeps the default: code 0, and empty msg and data.
            if (!jsonObject.isNull("code")) {
                // A code that cannot be read as an int throws JSONException, so the whole method
                // returns null rather than a partial response.
                code = jsonObject.getInt("code");
            }
            if (!jsonObject.isNull("msg")) {
                msg = jsonObject.getString("msg");
            }
            if (!jsonObject.isNull("data")) {
                data = jsonObject.getString("data");
            }
            response = new HttpResponse(code, msg, data);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * 生成请求连接参数。
     * A=a&B=b&C=c&
     */
    public static String buildQuery(Map<String, String> params) {
        // Unlike buildQueryString, values are not URL-encoded and the trailing "&" is kept: {a=1}
        // gives "a=1&". Pairs follow the given map's iteration order.
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : entrySet) {
            query.append(param.getKey()).append("=").append(param.getValue()).append("&");
        }
        return query.toString();
    }

    /**
     * 构造支付网页地址，问号后面的参数包含公共参数和业务参数，并重新签名
     */
    public static String buildPayUrl(Context context, String url, MPayInfo kpayInfo) throws IOException {
        HashMap<String, String> bizParams = new HashMap<>();
        // Numbers are concatenated with "" to become decimal strings. The page receives these
        // business keys alongside the common ones.
        bizParams.put("order_amt", "" + kpayInfo.getDmoney());
        bizParams.put("m_order_no", kpayInfo.getMoid());
        bizParams.put("product_name", kpayInfo.getProductName());
        bizParams.put("ext", kpayInfo.getExt());
        bizParams.put("product_id", "" + kpayInfo.getProductId());
        bizParams.put("product_amount", "" + kpayInfo.getProductNum());
        bizParams.put("product_desc", kpayInfo.getProductDesc());

        //------登陆成功后
        bizParams.put("access_token", LoginDataConfig.getLoginToken(context));
        //------登陆成功后

        HashMap<String, String> commParams = buildCommonParams(context, bizParams);
        // The signature is computed over the raw values; URL encoding happens only here, when the
        // signed map becomes the query string.
        String query = buildQueryString(commParams);
        // An address that already has a query, such as one ending in "?x=1", keeps it and gains
        // "&appid=..." instead of a second "?".
        if (url.contains("?")) {
            url += "&" + query;
        } else {
            url += "?" + query;
        }
        LogUtil.w("支付页面请求参数----->" + url);
        return url;
    }

    /**
     * 构造用户信息网页地址
     * @param context
     * @return
     */
    public static String buildUserInfoUrl(Context context, String url) throws IOException {
        HashMap<String, String> bizParams = new HashMap<>();

        //------登陆成功后
        bizParams.put("access_token", LoginDataConfig.getLoginToken(context));
        // dev_id, added by buildCommonParams, comes from the same ApkUtils getter, so both keys
        // carry the same device id.
        bizParams.put("device_id", new ApkUtils(context).getDeviceId());
        //------登陆成功后

        HashMap<String, String> commParams = buildCommonParams(context, bizParams);
        String query = buildQueryString(commParams);
        if (url.contains("?")) {
            url += "&" + query;
        } else {
            url += "?" + query;
        }
        LogUtil.w("用户信息页面请求参数----->" + url);
        return url;
    }


    /**
     * 在业务参数中补充公共参数，并加上签名sign
     *
     * @param context
     * @param bizParams
     * @return
     */
    public static HashMap<String, String> buildCommonParams(Context context, HashMap<String, String> bizParams)
            throws IOException {
        // Changes and returns the caller's own map. Any business key with the same name as a
        // common key, such as "pkg_name" or "sdk_ver", is overwritten below. tm is whole seconds:
        // 1700000000123 ms gives 1700000000.
        bizParams.put("tm", "" + System.currentTimeMillis() / 1000);

        // 添加公有参数
        bizParams.put("appid", SDKDataConfig.getAppID(context));
        bizParams.put("cchid", SDKDataConfig.getCCHID(context));
        bizParams.put("mdid", ApkChannelReader.getChannelId(context));
        bizParams.put("dev_id", new ApkUtils(context).getDeviceId());
        bizParams.put("sdk_ver", "2.0.0");
        bizParams.put("app_ver", AppUtils.getVersionName(context));
        bizParams.put("app_verno", "" + AppUtils.getVersionCode(context));
        bizParams.put("pkg_name", context.getPackageName());
        bizParams.put("app_dev", AppUtils.getAppDeviceId(context));

        bizParams.put("dev_brand", DeviceIdentifiers.getManufacturerOrEmpty());
        bizParams.put("dev_model", DeviceIdentifiers.getModelOrEmpty());
        bizParams.put("net", AppUtils.getNetType(context));
        bizParams.put("os", "android");
        bizParams.put("os_ver", "" + Build.VERSION.SDK_INT);
        // getScreenSize is called once per axis; x becomes "wpi" and y becomes "hpi".
        bizParams.put("wpi", "" + DeviceIdentifiers.getScreenSize(context).x);
        bizParams.put("hpi", "" + DeviceIdentifiers.getScreenSize(context).y);

        bizParams.put("az_imei", SDKDataConfig.getDeviceIMEI(context));
        bizParams.put("mac", SDKDataConfig.getDeviceMac(context));

        // These keys are always sent empty. md5Sign skips empty values, so they never enter the
        // signature.
        bizParams.put("az_advid", "");
        bizParams.put("az_id", "");
        bizParams.put("ios_idfa", "");
        bizParams.put("ios_idfv", "");
        bizParams.put("user_agent", "");

        // 添加签名
        String sign = md5Sign(bizParams, context);
        bizParams.put("sign", sign);

        return bizParams;
    }


    /**
     * 生成请求连接参数，值经过URL编码。
     * A=a&B=b&C=c
     */
    public static String buildQueryString(HashMap<String, String> params) throws IOException {
        // A null map gives a null result instead of an exception.
        if (params == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            // String.valueOf turns a null value into the text "null" before encoding. URLEncoder
            // writes a space as "+" and non-ASCII characters as %XX UTF-8 bytes. Keys are not
            // encoded.
            result.append(entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8") + "&");
        }
        String resultString = result.toString();
        // Removes the final "&". Both callers in this class pass maps from buildCommonParams,
        // which always contain entries.
        resultString = resultString.substring(0, resultString.lastIndexOf("&"));
        return resultString;
    }
}

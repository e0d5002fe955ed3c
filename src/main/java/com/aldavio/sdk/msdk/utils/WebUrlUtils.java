/*
 * Opens web pages in an external viewer. When the URL's host belongs to one of the portal domains,
 * it first adds the app id, channel id, device id, login token, a fixed SDK version and the MDID
 * as query parameters.
 */
package com.aldavio.sdk.msdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;

public class WebUrlUtils {

    /**
     * 在url后面加上一些请求参数
     *
     * @return 返回可用的url地址
     */
    public static String appendAuthParams(Context context, String url) {

        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // isHostOf lets subdomains qualify but rejects a host that merely contains the name; other
        // URLs pass through unchanged apart from logging.
        if (host != null && (isHostOf(host, "portal.example") || isHostOf(host, "portal.example") || isHostOf(host, "portal-cn.example"))) {
            StringBuilder sb = new StringBuilder("?");
            sb.append("appid=" + SDKDataConfig.getAppID(context));
            sb.append("&cchid=" + SDKDataConfig.getCCHID(context));
            sb.append("&dev=" + SDKDataConfig.getDeviceID(context));
            sb.append("&token=" + LoginDataConfig.getLoginToken(context));
            sb.append("&sversion=" + "2.0.0");
            sb.append("&mdid=" + SDKDataConfig.getMDID(context));
            String params = sb.toString();

            // If the URL already has a query, the leading '?' becomes '&', so "/p?x=1" gets
            // "&appid=..." appended.
            if (url.contains("?")) {
                params = params.replace("?", "&");
            }
            url += params;
        }
        LogUtil.i("portal weburl：" + url);
        return url;
    }

    /**
     * 主机是该域名本身或其子域名（不是仅仅包含这个名字）
     */
    private static boolean isHostOf(String host, String domain) {
        // For example, domain d matches "d" and "a.d" but not "ad".
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static void openUrl(Context context, String url) {
        // A null URL does nothing.
        if (url != null) {
            url = WebUrlUtils.appendAuthParams(context, url);
            launchBrowser(context, url);
        }
    }

    public static void launchBrowser(Context context, String url) {
        // 单独跳网页
        Intent intent = new Intent();
        // NEW_TASK lets this start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}

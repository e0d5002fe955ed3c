/*
 * Routes the navigations of the payment web page. Links whose prefixes match in
 * shouldOverrideUrlLoading are handed to other apps through view, dial or send-to intents, copied
 * to the clipboard, or reloaded with an extra Referer header. Every other link is loaded back into
 * the same WebView. Page start, finish and load-error events go to the PageLoadListener given at
 * construction, which drives the owning dialog's loading indicator and error handling. Before a
 * view intent is started, PayDialog.canHandleIntent checks that some app can receive it.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.aldavio.sdk.gamesdk.module.pay.PayDialog;
import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;
import com.aldavio.sdk.msdk.utils.ZipString;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayWebViewClient extends WebViewClient{
    /**
     * Both prefixes are unpacked once, when the class loads, and are then matched with startsWith
     * or contains in shouldOverrideUrlLoading.
     */
    private static final String alipayScheme = ZipString.zipString2Json("UEsDBBQACAgIAPWRqkwAAAAAAAAAAAAAAAABAAAAMEvMySxIrAQAUEsHCLekSGkIAAAABgAAAA==");
    private static final String wechatH5Scheme = ZipString.zipString2Json("UEsDBBQACAgIAFuPqkwAAAAAAAAAAAAAAAABAAAAMMsoKSkottLXL6/QK0nNK0is1EvOz9UHAFBLBwhqeNBMGAAAABYAAAA=");
    /**
     * May be null, so every callback checks it before forwarding.
     */
    private PageLoadListener pageListener;

    /**
     * Used to start external activities, check installed packages and show toasts.
     */
    private Context context;

    public PayWebViewClient(Context context, PageLoadListener pageListener) {
        LogUtil.w("APLIPAY = " + alipayScheme);
        LogUtil.w("WXH5 = " + wechatH5Scheme);
        this.pageListener = pageListener;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The superclass result is discarded. This method always returns true, so the WebView
        // never follows a link by itself and every navigation goes through one of the branches
        // below.
        super.shouldOverrideUrlLoading(view, url);
        LogUtil.w("shouldOverrideUrlLoading:" + url);
        // A null url skips every branch and still returns true, so nothing is loaded.
        if(null != url){
            if (url.startsWith("weixin://")) {
                openExternalUrl(url);
                LogUtil.w("微信网页支付");
            }else if(url.startsWith(alipayScheme)){
                openExternalUrl(url);
            }else if(url.startsWith("intent") && url.contains(alipayScheme)){
                openIntentUrl(url);
            }else if(url.startsWith("tel:")){
                Intent intent = new Intent();
                // DIAL only fills in the number in the dialer. A missing dialer is caught and
                // reported with a toast.
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showToast(context,"没有找到可用的应用");
                }
            }else if(url.startsWith("qq:")){
                // Drops the three-character "qq:" prefix, so "qq:12345" gives "12345".
                String qq = url.substring(3);
                openQq(qq);
            }else if(url.startsWith("weixin:")){
                LogUtil.w("打开微信");
                // Drops the seven-character "weixin:" prefix, so "weixin:abc" gives "abc". If the
                // com.tencent.mm package is not installed, nothing happens and no toast is shown.
                String wxId = url.substring(7);
                if(AppUtils.isInstallApp(context, "com.tencent.mm")){
                    AppUtils.launchApp(context,"com.tencent.mm");
                    AppUtils.copyString2System(context,wxId,"微信号已复制到粘贴板");
                }
            }else if(url.startsWith("mailto:")){
                Uri mailUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, mailUri);
                try {
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showToast(context,"没有找到可用的应用");
                }
            }else if(url.startsWith(wechatH5Scheme)){
                //先判断是否安装微信
                if(AppUtils.isInstallApp(context,"com.tencent.mm")){
                    Map<String,String> extraHeaders = new HashMap<>();
                    // The URL is reloaded in this WebView with a Referer header from
                    // ApiUrls.payRefererUrl. Adding "" turns the value into a String whatever the
                    // field's type.
                    extraHeaders.put("Referer", ApiUrls.payRefererUrl + "");
                    view.loadUrl(url,extraHeaders);
                }else{
                    showToast(context,"未安装微信，无法打开");
                }
            }else{
                // Any other URL, http and https included, stays in this WebView.
                view.loadUrl(url);
            }
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the description reaches the listener, and the owning dialog uses it to report a
        // failure and close.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if(pageListener != null){
            pageListener.onReceivedError(description);
        }
    }

    /**
     * Every certificate error cancels the load. Unlike other load errors, it is not forwarded to
     * pageListener.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        //拒绝无效的SSL证书
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if(pageListener != null){
            pageListener.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(pageListener != null){
            pageListener.onPageFinished();
        }
    }

    /**
     * The id is copied to the clipboard first, so it is there even when no app takes the chat
     * intent. The ACTION_SEND given at construction is replaced by ACTION_SENDTO before use.
     */
    private void openQq(String qqId) {
        Intent chatIntent = new Intent(Intent.ACTION_SEND);
        AppUtils.copyString2System(context,qqId,"已复制QQ号码到剪贴版");
        chatIntent.setAction(Intent.ACTION_SENDTO);
        chatIntent.addCategory(Intent.CATEGORY_DEFAULT);
        chatIntent.setData(Uri.parse("imto://qq"));
        try {
            context.startActivity(chatIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast(context,"您的手机未安装手机QQ");
        }
    }

    private void openIntentUrl(String url) {
        try {
            Matcher matcher = Pattern.compile("scheme=(.*?);").matcher(url);
            matcher.find();
            String scheme = matcher.group(1);
            matcher = Pattern.compile("package=(.*?);").matcher(url);
            matcher.find();
            String packageName = matcher.group(1);
            Intent intent = new Intent("android.intent.action.VIEW");
            if (!TextUtils.isEmpty(scheme)) {
                url = url.replaceFirst("intent", scheme);
            }
            intent.setData(Uri.parse(url));
            if (!TextUtils.isEmpty(packageName)) {
                // Limiting the intent to the package makes canHandleIntent check only that app.
                intent.setPackage(packageName);
            }
            if (PayDialog.canHandleIntent(context, intent))
                context.startActivity(intent);
            else
                Toast.makeText(context, "没有找到可用的应用", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 尝试打开第三方应用
     *
     * @param url 第三方url
     */
    private void openExternalUrl(String url) {
        // The view intent is started only when some activity resolves it; otherwise a short toast
        // says no app was found.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        if (PayDialog.canHandleIntent(context, intent))
            context.startActivity(intent);
        else
            Toast.makeText(context, "没有找到可用的应用.", Toast.LENGTH_SHORT)
                    .show();
    }

    /**
     * The parameter shadows the field, so callers choose which context shows the toast.
     */
    public void showToast(Context context, String msg){
        ToastUtils.showToast(context, msg);
    }
}

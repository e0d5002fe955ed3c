/*
 * JavaScript interface exposed to pages in the WebView: each @JavascriptInterface method logs its
 * name, then answers from device or app state or acts through the Activity. Page calls arrive off
 * the UI thread, so WebView navigation is posted with runOnUiThread as small Runnable classes, and
 * isSdkPage reads the current URL the same way and blocks until it has it. Installing or launching
 * apps and the MAC, IMEI and device ID are served only when the current page's host equals the
 * host of ApiUrls.initUrl; other pages get no action or an empty string. payWeixin leaves queryUrl
 * and payStarted in public fields.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PayJsBridge {
    public WebView webView;
    public Activity activity;
    /**
     * Null until payWeixin parses valid JSON; set before payUrl is checked, so it updates even
     * when no payment starts.
     */
    public String queryUrl;
    /**
     * Becomes true only when a payment intent resolves and is about to be launched; nothing in
     * this class resets it.
     */
    public boolean payStarted=false;

    public PayJsBridge(Activity activity, WebView webView) {
        this.webView = webView;
        this.activity = activity;
    }
    // ----------------------------------------公共接口----------------------------------------

    @JavascriptInterface
    public void enClose() {
        logCall("enClose");
        // stopLoading must run on the UI thread; StopLoadingTask also skips a null webView.
        activity.runOnUiThread(new StopLoadingTask(this));
    }

    @JavascriptInterface
    public void goBack() {
        logCall("goBack");
        activity.runOnUiThread(new GoBackTask(this));
    }


    @JavascriptInterface
    public void goForward() {
        logCall("goForward");
        activity.runOnUiThread(new GoForwardTask(this));
    }

    @JavascriptInterface
    public int getWebOrientation() {
        logCall("getWebOrientation");// 0竖屏， 1横屏
        // Anything but portrait, including a null activity or an undefined orientation, reports 1.
        if (this.activity != null && this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // portrait
            return 0;
        } else {
            return 1;
        }
    }

    @JavascriptInterface
    public int isAppInstalled(String pkgName) {
        logCall("isAppInstalled");
        // Returns 1 or 0 rather than a boolean, and is not limited by isSdkPage, so any loaded
        // page may ask.
        return AppUtils.isInstallApp(activity, pkgName) ? 1 : 0;
    }

    @JavascriptInterface
    public void installApp(String apkPath) {
        logCall("installApp");
        // Does nothing, without any message, when the current page is not an SDK page.
        if (isSdkPage()) {
            AppUtils.installApp(activity, apkPath);
        }
    }

    @JavascriptInterface
    public void launchApp(String pkgName) {
        logCall("launchApp");
        if (isSdkPage()) {
            AppUtils.launchApp(activity, pkgName);
        }
    }

    @JavascriptInterface
    public String getMacAddress() {
        logCall("getMacAddress");
        // Non-SDK pages get an empty string, never null.
        return isSdkPage() ? SDKDataConfig.getDeviceMac(activity) : "";
    }

    @JavascriptInterface
    public String getDeviceIMEI() {
        logCall("getDeviceIMEI");
        return isSdkPage() ? SDKDataConfig.getDeviceIMEI(activity) : "";
    }

    @JavascriptInterface
    public void showToast(String text){
        logCall("showToast");
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void copyText(String text){
        logCall("copyText");
        // Null or empty text leaves the clipboard unchanged; otherwise the trimmed text is copied
        // under the label "code".
        if(!TextUtils.isEmpty(text)){
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("code", text.trim());
            cmb.setPrimaryClip(clip);
        }
    }

    @JavascriptInterface
    public boolean joinQQGroup(String key){
        logCall("joinQQGroup");
        Intent intent = new  Intent();
        String uri = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key;
        intent.setData(Uri.parse(uri));
        // Stays false unless startActivity returns normally; any exception, such as no app
        // handling the scheme, shows a toast instead.
        boolean flag = false;
        try {
            activity.startActivity(intent);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
        return flag;
    }


    @JavascriptInterface
    public void openQQ(String account){
        logCall("openQQ");
        // The account is copied and the toast shown even when launchApp then does nothing because
        // the page fails isSdkPage.
        copyText(account);
        showToast("已复制QQ号码到剪贴板");
        launchApp("com.tencent.mobileqq");
    }

    @JavascriptInterface
    public void openWechat(String account){
        logCall("openWechat");
        copyText(account);
        showToast("已复制微信号码到剪贴板");
        launchApp("com.tencent.mm");
    }


    @JavascriptInterface
    public void openMail(String mail){
        logCall("openMail");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW on a mailto: Uri; a missing handler is caught and reported by toast instead
        // of thrown to the page.
        Uri data = Uri.parse("mailto:" + mail);
        intent.setData(data);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("没有找到可用的应用");
        }
    }

    @JavascriptInterface
    public void openPhone(String mobile){
        logCall("openPhone");
        Intent intent = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in and places no call itself.
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("没有找到可用的应用");
        }
    }

    @JavascriptInterface
    public String getSdkVersion(){
        logCall("getSdkVersion");
        return "2.0.0";
    }

    @JavascriptInterface
    public String getSdkDeviceID(){
        logCall("getSdkDeviceID");
        ApkUtils util=new ApkUtils(activity);
        return isSdkPage() ? util.getDeviceId() : "";
    }

    // ---------------------------------------接口区分线------------------------------------------

    @JavascriptInterface
    public void payClose() {
        logCall("payClose");
    }

    @JavascriptInterface
    public void paySuccess() {
        logCall("paySuccess");
    }

    @JavascriptInterface
    public void payFail() {
        logCall("payFail");
    }

    @JavascriptInterface
    public void payQuery(String query) {
        logCall("payQuery");

    }


    /**
     * Opens payUrl with ACTION_VIEW so an app handling that URL can take over the payment.
     * Example: for {"payUrl":"","queryUrl":"q"}, queryUrl becomes "q", the empty payUrl shows the
     * unsupported-type toast, and payStarted keeps its value.
     */
    @JavascriptInterface
    public void payWeixin(final String params) {
        logCall("payWeixin：" + params);
        try {
            JSONObject payParams = new JSONObject(params);
            // Both keys are required: getString throws JSONException for a missing key, and then
            // only the stack trace is printed.
            String payUrl = payParams.getString("payUrl");
            queryUrl = payParams.getString("queryUrl");
            logCall("payUrl:" + payUrl);
            logCall("queryUrl:" + queryUrl);
            if (!TextUtils.isEmpty(payUrl)){
                Intent intent= new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(payUrl));
                // Checking resolution first lets a missing handler become a toast instead of an
                // exception from startActivity.
                if (isIntentResolvable(activity,intent)){
                    payStarted=true;
                    activity.startActivity(intent);
                }else {
                    showToast("请安装微信客户端");
                }
            }else {
                showToast("不支持的支付类型，请选择其他支付方式");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前页面是否为SDK服务器自己的页面（与初始化地址主机相同），安装、启动应用和设备标识只给这些页面
     */
    private boolean isSdkPage() {
        // WebView 只能在UI线程读取地址，JS接口却在自己的线程被调用
        FutureTask<String> pageUrl = new FutureTask<>(new Callable<String>() {
            // Runs on the UI thread, where WebView.getUrl may be read.
            @Override
            public String call() {
                return webView.getUrl();
            }
        });
        // When already on the UI thread, runOnUiThread runs the task immediately, so the get()
        // below does not wait forever.
        activity.runOnUiThread(pageUrl);
        try {
            // get() blocks the calling thread until the UI thread has run the task; a null URL
            // makes Uri.parse throw, which the catch turns into false.
            String host = Uri.parse(pageUrl.get()).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(ApiUrls.initUrl).getHost());
        } catch (Exception e) {
            // Any failure, including interruption while waiting, counts as not an SDK page.
            return false;
        }
    }

    /**
     * Logged at warn level under tag webjs; payWeixin passes its raw params, so payment JSON
     * reaches the log too.
     */
    private void logCall(String methodName) {
        Log.w("webjs", "[WebviewJS接口调用]--->" + methodName);
    }

    /**
     * 判断 用户是否安装微信客户端
     */
    private boolean isIntentResolvable(Context context, Intent intent) {
        // True when at least one activity resolves the intent, whichever app it belongs to.
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }
}

/*
 * Static helpers for an Android game SDK: launching and installing other packages, clipboard copy,
 * screen size, network state, build and package info, manifest meta-data, a hashed per-app device
 * ID, a first-run check and theme-based backgrounds. Installing runs from a path through
 * getFileByPath and installApp(File) to getInstallAppIntent, which picks a MIME type with
 * getFileExtension. Launching checks isInstallApp, which in turn relies on getLaunchAppIntent.
 * Width and height are both parsed from the same "W*H" string built by getDisplayScreenResolution.
 * The class keeps no fields, so each result comes from the passed Context, Build constants or
 * other SDK classes.
 */
package com.aldavio.sdk.msdk.utils.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.utils.AccountStore;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Describe:(App相关的工具类)
 * 获取手机和APP等设备相关的信息。
 * 联网状态
 * 屏幕分辨率
 * 手机号规律
 */
public class AppUtils {
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return true;
    }

    /**
     * Return whether app is installed.
     *
     * @param strAction The name of the package.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isInstallApp(Context context, String strAction) {
        // A package counts as installed only when its name is not blank and the package manager
        // returns a launch intent for it. An installed package with no launcher activity therefore
        // reports false.
        return !isSpace(strAction) && getLaunchAppIntent(context, strAction) != null;
    }

    /**
     * True for null, for the empty string and for strings made only of whitespace. For example, "
     * \t" gives true, while " a" returns false as soon as it reaches the 'a'.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static Intent getLaunchAppIntent(Context context, final String packageName) {
        // The package manager returns null when the package has no launch intent, and callers
        // treat that null as "not installed".
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Launch the application.
     *
     * @param packageName The name of the package.
     */
    public static void launchApp(Context context, final String packageName) {
        // A blank name, or a package with no launch intent (not installed), is ignored without
        // error.
        if (isInstallApp(context, packageName)) {
            context.startActivity(getLaunchAppIntent(context, packageName));
        }
    }

    /**
     * Install the app from the given path.
     *
     * @param filePath The path of file.
     */
    public static void installApp(Context context, String filePath) {
        // A blank path becomes a null File, which the File overload then ignores.
        installApp(context, getFileByPath(filePath));
    }

    public static File getFileByPath(final String filePath) {
        // Returns null instead of a File for null or whitespace-only paths, so callers must check
        // for null.
        return isSpace(filePath) ? null : new File(filePath);
    }

    public static void installApp(Context context, final File file) {
        // A null or missing file starts nothing and raises no error.
        if (isFileExists(file)) {
            context.startActivity(getInstallAppIntent(file));
        }
    }

    /**
     * Return whether the file exists.
     *
     * @param file 文件
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

    /**
     * Return the intent to install app.
     *
     * @param file The file.
     * @return the intent of app
     */
    public static Intent getInstallAppIntent(final File file) {

        // A null file yields a null intent rather than an exception.
        if (file == null)
            return null;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type;
        // Below API 23 the APK MIME type is set directly. From API 23 on, the type is whatever
        // MimeTypeMap returns for the file's extension, which can be null when the extension is
        // empty or unknown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            type = "application/vnd.android.package-archive";
        } else {
            String end = getFileExtension(file);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        }
        intent.setDataAndType(Uri.fromFile(file), type);
        // FLAG_ACTIVITY_NEW_TASK allows installApp to start the intent from any Context, not only
        // an Activity.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static String getFileExtension(final File file) {
        // A null file gives null, and any other file is handled through its path string.
        return file == null ? null : getFileExtension(file.getPath());
    }

    /**
     * Return the extension of file.
     *
     * @param filePath The path of file.
     * @return the extension of file
     */
    public static String getFileExtension(final String filePath) {
        // A null or blank path is returned unchanged, so null in gives null out.
        if (isSpace(filePath)) return filePath;
        int lastPoi = filePath.lastIndexOf('.');
        int lastSep = filePath.lastIndexOf(File.separator);
        // A dot that comes before the last separator belongs to a directory name and is ignored.
        // For example, "/a.b/c" gives "" while "/a/c.apk" gives "apk", and a path with no dot also
        // gives "".
        if (lastPoi == -1 || lastSep >= lastPoi) return "";
        return filePath.substring(lastPoi + 1);
    }

    /**
     * Returns false for null or empty text and whenever any step throws. Otherwise it copies the
     * text, shows strToast and returns true.
     */
    public static boolean copyString2System(Context context, String strValue, String strToast) {
        if (strValue == null || "".equals(strValue)) {
            return false;
        }

        try {
            // The android.content ClipboardManager path is taken from API 12 onward.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                // Only this branch trims the text. The legacy branch below copies strValue exactly
                // as given.
                ClipData clip = ClipData.newPlainText("code", strValue.trim());
                // 复制并自动应用
                clipboard.setPrimaryClip(clip);
            } else {
                // 复制并自动应用
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(strValue);
            }
            // The toast runs only after the copy succeeds, and an exception from it also makes the
            // method return false.
            ToastUtils.showToast(context, strToast);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取系统宽度
     *
     * @param context
     * @return
     */
    public static int getWpixels(Context context) {
        String resolution = getDisplayScreenResolution(context);
        // Takes the digits before '*'; for example, "1080*2340" gives 1080.
        return Integer.valueOf(resolution.substring(0, resolution.indexOf("*")));
    }

    /**
     * 获取系统高度
     *
     * @param context
     * @return
     */
    public static int getHpixels(Context context) {
        String resolution = getDisplayScreenResolution(context);
        // Takes the digits after '*'; for example, "1080*2340" gives 2340.
        return Integer.valueOf(resolution.substring(resolution.indexOf("*") + 1));
    }

    /**
     * 获取系统分辨率
     *
     * @param context
     * @return
     */
    private static String getDisplayScreenResolution(Context context) {
        String resolution = "";
        int heightPixels = 0;
        int widthPixels = 0;
        try {
            heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            // If reading the metrics throws, the width is reported as 0 and the height as whatever
            // was read before the failure. The string keeps the "W*H" shape, so getWpixels and
            // getHpixels can still parse it.
            return "0*" + heightPixels;
        }
        resolution = widthPixels + "*" + heightPixels;
        return resolution;
    }

    /**
     * 获得当前联网类型
     *
     * @return
     */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns the active network's type name, or the literal "NULL" when there is no active
        // network.
        return info != null ? info.getTypeName() : "NULL";//wifi 或 mobile
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机系统版本号
     *
     * @return
     */
    public static String getOSversion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * sdk版本号(Build.VERSION.SDK 为字符串，需转换)，转换失败返回0
     *
     * @return
     */
    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is a string, so a non-numeric value falls back to 0.
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    /**
     * 获取APP版本名
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        String strVerName = "1.0.0.0";
        try {
            strVerName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return strVerName;
    }

    /**
     * 获取APP版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        int nVerCode = 0;
        try {
            // 0 is returned when this app's own package lookup fails.
            nVerCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return nVerCode;
    }

    /**
     * 根据appid+设备ID 生成设备唯一ID
     *
     * @param context
     * @return
     */
    public static String getAppDeviceId(Context context) {
        // The result is the lowercase MD5 of the app ID followed by the device ID from ApkUtils.
        // The same device therefore yields a different ID for each app ID, and a stable ID while
        // both inputs stay the same.
        String appid=SDKDataConfig.getAppID(context);
        ApkUtils util = new ApkUtils(context);
        // 读取设备ID
        String strIMEIMac = util.getDeviceId();
        // 连接两个字符串
        String strIMEIMacAppid = appid + strIMEIMac;
        // 生成新的唯一ID
        return ApkUtils.md5(strIMEIMacAppid).toLowerCase();
    }
    /**
     * 读取 meta-data 中的字符串值，取不到返回空串
     *
     * @param context
     * @return
     */
    public static String getApplicationInfo(Context context, String key) {
        String strValue = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Any exception, such as a missing meta-data bundle, leaves "". A null from getString,
            // for an absent or non-string key, is turned into "" below.
            strValue = appInfo.metaData.getString(key);
        }
        catch (Exception e) {
        }
        if (null == strValue) {
            strValue = "";
        }
        return strValue;
    }

    public static int getApplicationIntInfo(Context context, String key) {
        int nValue = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                    PackageManager.GET_META_DATA);
            // A missing key and any exception both leave 0, so a stored 0 cannot be told apart
            // from an absent key.
            nValue = appInfo.metaData.getInt(key);
        }
        catch (Exception e) {}
        if (0 == nValue) {
            nValue = 0;
        }
        return nValue;
    }

    /**
     * 网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context)
    {

        // The system service is taken from the application context rather than the passed one.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
            return false;

        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // True only when there is an active network and it reports itself available.
        if (info != null && info.isAvailable())
        {
            return true;
        }
        return false;
    }

    /**
     * Describe: ( 根据uname和本地文件列表判断是否为新用户)
     *
     * @param context
     * @return
     */
    public static boolean isNewUser(Context context) {
        String uname = LoginDataConfig.getAccountUname(context);
        AccountStore acFileUtil = new AccountStore(context);
        List<UserInfoBean> list = acFileUtil.loadAccounts(context);
        // A user counts as new only when the saved account list is null or empty and the stored
        // login name is also empty. Either one being present gives false.
        if ((list == null || list.size() <= 0) && (uname.equals("") || uname == "")) {
            return true;
        }
        return false;
    }

    // 漂白
    public static void setButtonColor(Context context, Button button) {
        // GameConfig.themeMode 为 "1" 时使用纯色背景
        String nightColor = GameConfig.themeMode;
        // The drawable is looked up by name at run time through LayoutUtil. For any themeMode
        // other than "1", the button keeps its current background.
        if ("1".equals(nightColor) || nightColor == "1") {
            button.setBackgroundResource(LayoutUtil.getIdByName("sim_selector_btn_pure_bg", "drawable", context));
        }
    }

    // 漂白
    public static void setTextViewColor(Context context, TextView textView) {
        // GameConfig.themeMode 为 "1" 时使用纯色背景
        String nightColor = GameConfig.themeMode;
        if ("1".equals(nightColor) || nightColor == "1") {
            // The text view gets the same pure-colour selector drawable that setButtonColor uses
            // for buttons.
            textView.setBackgroundResource(LayoutUtil.getIdByName("sim_selector_btn_pure_bg", "drawable", context));
        }
    }
}

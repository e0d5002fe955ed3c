/*
 * Static helpers for an Android SDK: reading asset properties and the APK's channel entry,
 * comparing versions, MD5 hashing, saving a screenshot to the gallery, and placing and installing
 * a downloaded APK update. The instance methods wrap CipherUtils with a key that buildSecretKey
 * derives from the stored channel id, app id and app key. encryptUrlSafe strips Base64 padding,
 * which CipherUtils.decrypt restores later by retrying. The update flow uses buildApkFileName and
 * getDownloadDir to place the file, then showInstallDialog, whose InstallDialogListener calls
 * installApk on confirm. getDeviceId caches its result in SDKDataConfig, and readChannel caches
 * its result in the static channel field.
 */
package com.aldavio.sdk.msdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.module.easypermissions.PermissionChecker;
import com.aldavio.sdk.msdk.module.views.ConfirmDialog;
import com.aldavio.sdk.msdk.utils.app.LocalDeviceStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkUtils {
    /**
     * Used by the instance methods to read the SDK settings behind the key and the device id.
     */
    private Context context;

    public ApkUtils(Context context) {
        this.context = context;
    }

    /**
     * Shared by all calls of readChannel. It is assigned only when an APK entry matches or the
     * value is still empty, so a value found by an earlier call is kept when a later call finds no
     * match.
     */
    public static String channel = null;

    /**
     * Returns null, never an empty Properties, when the asset is missing or cannot be read. The
     * try-with-resources closes the stream even when load fails.
     */
    public static Properties loadAssetProperties(Context ctx, String filename) {
        Properties properties;
        try {
            AssetManager am = ctx.getResources().getAssets();
            try (InputStream is = am.open(filename)) {
                properties = new Properties();
                properties.load(is);
            }
        } catch (IOException e) {
            return null;
        }
        return properties;
    }

    /**
     * 判断当前屏幕是否是竖屏状态
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    /*------------CipherUtils------------*/
    public String encrypt(String txt) {
        // The key is rebuilt from SDKDataConfig on every call, so a change to the stored channel
        // id, app id or app key changes it for all later encrypt and decrypt calls.
        String key = buildSecretKey(context);
        return encryptUrlSafe(txt, key);
    }

    public String decrypt(String txt) {
        String key = buildSecretKey(context);
        return decryptUrlSafe(txt, key);
    }

    /**
     * Strips Base64 '=' padding and maps '/' to '_' and '+' to '-'. The 4-character salt that
     * CipherUtils.encrypt puts first holds only lowercase letters and digits, so only the Base64
     * part changes.
     */
    public String encryptUrlSafe(String txt, String key) {
        String encryptstring = CipherUtils.encrypt(txt, key);
        encryptstring = encryptstring.replaceAll("=", "");
        encryptstring = encryptstring.replaceAll("/", "_");
        encryptstring = encryptstring.replaceAll("\\+", "-");
        return encryptstring;
    }

    /**
     * Reverses only the character mapping and does not restore the stripped '=';
     * CipherUtils.decrypt retries with one and then two '=' appended. The replacement "\\+" yields
     * a literal '+', because a backslash escapes the next character in a regex replacement.
     */
    public String decryptUrlSafe(String txt, String key) {
        txt = txt.replaceAll("_", "/");
        txt = txt.replaceAll("-", "\\+");
        return CipherUtils.decrypt(txt, key);
    }

    public String encryptRaw(String txt, String key) {
        return CipherUtils.encrypt(txt, key);
    }

    public String decryptRaw(String txt, String key) {
        return CipherUtils.decrypt(txt, key);
    }

    public String getDeviceId() {
        // Reads the cached id first. Only when it is null or empty is it taken from
        // LocalDeviceStore and written back, so later calls skip the store.
        String deviceID = SDKDataConfig.getDeviceID(context);
        if (TextUtils.isEmpty(deviceID)) {
            LocalDeviceStore deviceStore = new LocalDeviceStore(context);
            deviceID = deviceStore.getLocalDeviceId();
            SDKDataConfig.putDeviceID(context, deviceID);
        }
        return deviceID;
    }

    /**
     * 字符串转换成MD5
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(
                    string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        // Builds 32 lowercase hex characters, two per byte. A byte below 0x10 gets a leading '0',
        // so 0x0a gives "0a" rather than "a".
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 将unicode 还原成字符串
     */
    public static String unescapeUnicode(String str) {
        // Group 1 is the whole escape and group 2 its four hex digits; for example,
        // backslash-u0041 becomes "A".
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            // replace swaps every copy of that escape in str at once, while the matcher keeps
            // scanning the unchanged input. A repeated escape is therefore found again but has
            // nothing left to replace.
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }

    public static String buildSecretKey(Context context) {
        // The app key passes through ZipString.zipString2Json before the values are joined, and
        // the MD5 of the joined text is the 32-hex-character key for encrypt and decrypt.
        String key = SDKDataConfig.getCCHID(context) + SDKDataConfig.getAppID(context) + ZipString.zipString2Json(SDKDataConfig.getAppKey(context));
        return ApkUtils.md5(key).toLowerCase();
    }


    /**
     * 将截图保存到相册
     */
    public static void saveScreenshot(Context curActivity, Bitmap mBitmap) {

        // Without WRITE_EXTERNAL_STORAGE the method logs and returns before touching storage, so
        // it creates no file, broadcast or toast.
        boolean hasWRITE_EXTERNAL_STORAGE = PermissionChecker.hasPermission(
                curActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasWRITE_EXTERNAL_STORAGE) {
            LogUtil.w("getAccountsFromFile hasWRITE_EXTERNAL_STORAGE:"
                    + false);
            return;
        }


        // 创建文件存储的路径
        String path = Environment.getExternalStorageDirectory()
                + "/DCIM/Camera";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // 创建截屏保存文件
        String fileName = System.currentTimeMillis() + ".jpg";
        // The current time in milliseconds names the file inside DCIM/Camera, which is created
        // first if missing.
        File file = new File(folder, fileName);
        // 保存截屏文件
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100, the highest setting.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the new file so that it appears in the gallery.
        curActivity.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                file.getPath()))));

        ToastUtils.showToast(curActivity, "账号密码已经截图保存在" + file.getPath()
                + "中");
    }

    /**
     * 版本号比较
     */
    public static int compareVersion(String version1, String version2) {
        // A null or empty string on either side counts as equal.
        if (version1 == null || version1.length() == 0 || version2 == null
                || version2.length() == 0)
            return 0;
        int index1 = 0;
        int index2 = 0;
        // Compares one dot-separated number at a time. Each parsed end index points at the '.' or
        // the string end, so adding 1 steps past the dot. For example, "1.10" vs "1.9": 1 equals
        // 1, then 10 > 9 returns 1, a numeric rather than textual comparison.
        while (index1 < version1.length() && index2 < version2.length()) {
            int[] number1 = ApkUtils.parseVersionPart(version1, index1);
            int[] number2 = ApkUtils.parseVersionPart(version2, index2);
            if (number1[0] < number2[0]) {
                return -1;
            } else if (number1[0] > number2[0]) {
                return 1;
            } else {
                index1 = number1[1] + 1;
                index2 = number2[1] + 1;
            }
        }
        // When one string runs out first, the one with parts left is greater: "1.0" vs "1" leaves
        // index1 at 2 of length 3, so the method returns 1.
        if (index1 >= version1.length() && index2 >= version2.length()) {
            return 0;
        }
        return (index1 < version1.length()) ? 1 : -1;
    }

    /**
     * @return [0] -- value; [1] -- end index
     */
    public static int[] parseVersionPart(String v, int start) {
        // Reads characters from start up to the next '.' or the end; val[1] is the index of that
        // '.' or the string length, so ("2.31", 2) gives [31, 4]. An empty or non-numeric part, as
        // in "1..2" or "1.a", makes Integer.parseInt throw NumberFormatException.
        int[] val = new int[2];
        StringBuilder sb = new StringBuilder();
        int index = start;
        for (int i = start; i < v.length() && v.charAt(i) != '.'; i++) {
            sb.append(v.charAt(i));
            index = i + 1;
        }
        val[0] = Integer.parseInt(sb.toString());
        val[1] = index;
        return val;
    }

    /**
     * 获取下载更新的APK的下载路径
     */
    public static String getDownloadDir(Context context) {
        // Stays null when external storage is not mounted, so callers get null instead of a path.
        String downloadDir = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File rootdir = new File(android.os.Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "download");
            try {
                if (!rootdir.exists() || rootdir.isDirectory()) {
                    rootdir.mkdirs();// 生成文件夹
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The path ends with a separator so that a file name can be appended directly.
            downloadDir = rootdir.getAbsolutePath() + java.io.File.separator;
        }
        return downloadDir;
    }

    /**
     * 构建安装文件的文件名
     */
    public static String buildApkFileName(Context context, String url,
                                          String updateString) {
        String fileName = null;
        // A null or empty URL yields null.
        if (url != null && !"".equals(url)) {
            // Takes the text after the last '/', or the whole URL when it has no '/', since
            // lastIndexOf then returns -1.
            fileName = url.substring(url.lastIndexOf("/") + 1);

            // A URL ending in '/' leaves an empty name, which is replaced by the app id, channel
            // id and MDID joined with '_'.
            if ("".equals(fileName) || fileName == null) {
                fileName = SDKDataConfig.getAppID(context) + "_"
                        + SDKDataConfig.getCCHID(context) + "_"
                        + SDKDataConfig.getMDID(context) + "" + ".apk";
            } else {
                // Uses contains, not endsWith, so a name with ".apk" anywhere in it is left as is.
                if (!fileName.contains(".apk")) {
                    fileName = fileName + ".apk";
                }
            }
            // For example, a URL ending in "/game" with updateString "v2" gives "v2_game.apk".
            fileName = updateString + "_" + fileName;
            LogUtil.w("下载的文件名：" + fileName);
            return fileName;
        }
        return null;
    }

    /**
     * 弹窗询问是否安装文件
     *
     * @param isForcedUpdate 是否强制更新
     * @param context        context
     * @param apkFile        apk文件路径
     */
    public static void showInstallDialog(boolean isForcedUpdate, Context context, File apkFile) {
        // A null file, or a path not ending in ".apk", shows an error toast and no dialog.
        if (apkFile != null) {
            String apkFilePath = apkFile.getAbsolutePath();
            if (apkFilePath.endsWith(".apk")) {
                // The dialog style is looked up by resource name at runtime in the host package.
                int DialogStyle = LayoutUtil.getIdByName("sim_Mdialog", "style", context.getPackageName(), context);
                ConfirmDialog dialog = new ConfirmDialog(context,
                        DialogStyle, "更新已完成,是否安装？");
                dialog.setConfirmText("安装");
                dialog.setCancelText("取消");
                dialog.setListener(new InstallDialogListener(context, apkFile, isForcedUpdate,dialog));
                // For a forced update the dialog is made non-cancelable, and
                // InstallDialogListener.onCancel keeps it open with a toast instead of dismissing
                // it.
                if (isForcedUpdate) {
                    dialog.setCancelable(false);
                }
                dialog.show();
            } else {
                ToastUtils.showToast(context, "安装失败：文件格式不对。");
            }
        } else {
            ToastUtils.showToast(context, "安装失败：安装文件为空，请重新下载");
        }
    }

    /**
     * 安装APK
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent();
        // NEW_TASK is needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 读取渠道号
     */
    public static String readChannel(Context context, String prefix, String default_channel) {
        // 从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        // sourceDir is the path of the installed APK, which is opened as a zip so its entry names
        // can be scanned.
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first entry whose name contains prefix wins, and every occurrence of prefix
                // is removed from it, so prefix p and entry p + "abc" give channel "abc".
                if (entryName.contains(prefix)) {
                    channel = entryName.replace(prefix, "");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    // 继续程序，不理睬它
                    e.printStackTrace();
                }

            }
        }
        // Falls back to default_channel when nothing matched or reading failed; that default is
        // then stored in the static field too.
        if (channel == null || channel.length() <= 0) {
            channel = default_channel;
        }
        return channel;
    }

}

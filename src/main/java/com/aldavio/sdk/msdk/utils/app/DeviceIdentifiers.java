/*
 * Collects device identifiers and properties: IMEI, a MAC address, manufacturer, model and screen
 * size. getImei updates the shared static imei only while READ_PHONE_STATE is granted. On API 23+
 * it tries slot 0, then slot 1, then 12 random digits. Without the permission it returns whatever
 * an earlier call stored, which starts as "". getMacAddress tries WifiManager first and then the
 * wlan0 interface, and returns the fixed fallback address when neither gives anything else.
 */
package com.aldavio.sdk.msdk.utils.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.aldavio.sdk.msdk.module.easypermissions.PermissionChecker;
import com.aldavio.sdk.msdk.utils.LogUtil;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DeviceIdentifiers {
    /**
     * Shared by all callers and kept between calls; it is overwritten only when the permission
     * check passes.
     */
    private static String imei = "";

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!TextUtils.isEmpty(telephonyManager.getDeviceId(0))) {
                    imei = telephonyManager.getDeviceId(0);
                } else {
                    if (!TextUtils.isEmpty(telephonyManager.getDeviceId(1))) {
                        imei = telephonyManager.getDeviceId(1);
                    } else {
                        // The random digits change on every call; nothing in this class stores
                        // them anywhere except the static field.
                        imei = randomDigits(context, 12);
                    }
                }
            } else {
                // Before API 23 only a null ID triggers the random fallback, so an empty string
                // from the platform is kept as is.
                imei = telephonyManager.getDeviceId() != null ? telephonyManager.getDeviceId() : randomDigits(context, 12);
            }
        }

        LogUtil.w("devInfoImei=" + imei);

        return imei;
    }

    public static String getMacAddress(Context context) {

        String mac = getWifiMac(context);
        // Only the fixed fallback address triggers the wlan0 lookup. Any other value from
        // WifiInfo, including null, is returned directly.
        if ("02:00:00:00:00:00".equals(mac)) {
            String wlanMac = getWlanMac();
            if (!"02:00:00:00:00:00".equals(wlanMac))
                mac = wlanMac;
            else
                mac = "02:00:00:00:00:00";
        }
        return mac;
    }

    @SuppressLint("HardwareIds")
    private static String getWifiMac(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null)
                    return wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when there is no WifiManager, no connection info, or an exception.
        return "02:00:00:00:00:00";
    }

    private static String getWlanMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any case, is used; one without a hardware
                // address is skipped.
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length <= 0)
                    continue;
                StringBuilder hex = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two lowercase hex digits followed by a colon. For example,
                    // bytes 0x0a and 0xff give "0a:ff:", and the trailing colon is removed below
                    // to give "0a:ff".
                    hex.append(String.format("%02x:", b));
                }
                return hex.deleteCharAt(hex.length() - 1).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    private static String randomDigits(Context context, int len) {
        // Seeded with the current time, so two calls in the same millisecond produce the same
        // digits. Each of the len characters is a digit from 0 to 9.
        Random random = new Random(System.currentTimeMillis());
        String digits = "";
        for (int index = 0; index < len; index++) {
            digits += random.nextInt(10);
        }
        return digits;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getManufacturerOrEmpty() {
        // Maps a null manufacturer to "" so callers can concatenate it safely.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getModelOrEmpty() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }


    //获取屏幕大小
    public static Point getScreenSize(Context cxt) {
        Point point = new Point();
        WindowManager manager = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // The width and height are in pixels of the default display.
        point.x = display.getWidth();
        point.y = display.getHeight();
        return point;
    }
}

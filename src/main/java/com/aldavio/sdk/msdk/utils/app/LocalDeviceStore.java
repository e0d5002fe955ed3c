/*
 * Keeps the MAC, IMEI and a generated device ID in small encrypted files on external storage, so
 * later calls return the same values. Each getLocal method reads its file; if the result is empty
 * it computes the value, from DeviceIdentifiers or generateDeviceId, and writes it back. Files are
 * read and written only while WRITE_EXTERNAL_STORAGE is granted and storage is mounted; otherwise
 * nothing is stored and the value is recomputed on each call. Contents pass through ApkUtils
 * encryptRaw and decryptRaw with cryptoKey.
 */
package com.aldavio.sdk.msdk.utils.app;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.module.easypermissions.PermissionChecker;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 本地存储
 */

public class LocalDeviceStore {
    /**
     * Each of these names becomes a directory under the external storage root, holding a file
     * named after the manufacturer.
     */
    private final String deviceIdFile = ".opee";
    private final String macFile = ".fmawte";
    private final String imeiFile = ".imvtw";
    /**
     * writeFile and readFile both pass this key to ApkUtils for the file contents.
     */
    private final String cryptoKey = "YOUR_CRYPTO_KEY";
    /**
     * Appended to the IMEI and MAC before hashing in generateDeviceId, so changing it changes
     * every newly generated ID.
     */
    private final String saltKey = "YOUR_DEVICE_ID_SALT";

    private Context context;

    public LocalDeviceStore(Context mcontext) {
        this.context = mcontext;
    }

    public String getLocalMac(){
        String localMac = getLocalValue(macFile);
        String mac = localMac;
        // "Empty" covers both "" (no permission) and null (storage unmounted or the file empty).
        if (TextUtils.isEmpty(localMac)) {
            mac = DeviceIdentifiers.getMacAddress(this.context);
            // Without the permission the save is skipped, so the MAC is looked up again on every
            // call.
            saveLocalValue(mac, macFile);
        }
        LogUtil.noDebug("local:" + localMac + ", getMac === " + mac);
        return mac;
    }

    public String getLocalImei(){
        String localImei = getLocalValue(imeiFile);
        String imei = localImei;
        if (TextUtils.isEmpty(localImei)) {
            // The IMEI may be random digits. Once saved, later calls return that stored value
            // instead of a fresh one.
            imei = DeviceIdentifiers.getImei(this.context);
            saveLocalValue(imei, imeiFile);
        }
        LogUtil.noDebug("local:" + localImei + ", getImei === " + imei);
        return imei;
    }

    public String getLocalDeviceId() {
        String localDeviceUID = getLocalValue(deviceIdFile);
        String deviceUID = localDeviceUID;
        if (TextUtils.isEmpty(localDeviceUID)) {
            // generateDeviceId reads the IMEI and MAC from SDKDataConfig, not from this store's
            // files.
            deviceUID = generateDeviceId();
            saveLocalValue(deviceUID, deviceIdFile);
        }
        LogUtil.w("local:" + localDeviceUID + ", getDeviceID === " + deviceUID);
        return deviceUID;
        
    }

    /**
     * Returns "" without the permission; otherwise it returns readFile's result, which may be
     * null.
     */
    public String getLocalValue(String fileName) {
        String value = "";
        if (PermissionChecker.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LogUtil.w("getLocalDevice hasWRITE_EXTERNAL_STORAGE:true");
            value = readFile(getManufacturerDir(), fileName);
        } else {
            LogUtil.w("getLocalDevice hasWRITE_EXTERNAL_STORAGE:false");
        }
        return value;

    }


    public void saveLocalValue(String value, String fileName) {
        if (PermissionChecker.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LogUtil.w("setLocalDevice hasWRITE_EXTERNAL_STORAGE:true");
            writeFile(getManufacturerDir(), value, fileName);
        } else {
            LogUtil.w("setLocalDevice hasWRITE_EXTERNAL_STORAGE:false");
        }
    }

    /**
     * The manufacturer becomes the file name, with "Device" used when Build reports none.
     */
    private String getManufacturerDir() {
        String manufacturer = DeviceIdentifiers.getManufacturer();
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "Device";
        }
        return manufacturer;
    }

    public String readFile(String dir, String fileName) {
        String content = null;

        // When external storage is not mounted, the method returns null without touching any file.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            BufferedReader reader = null;
            // getFile creates the file empty if it is missing, so a first read finds no content.
            File myFile = getFile(dir, fileName);
            {
                String tempString = "";
                String readStr = "";
                try {
                    reader = new BufferedReader(new FileReader(myFile));
                    int line = 1;
                    while ((tempString = reader.readLine()) != null) {
                        // Lines are joined without their line breaks, so multi-line content
                        // becomes one string before decryption.
                        readStr = readStr + tempString;
                        line++;
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e1) {
                        }
                    }
                }

                // Empty contents skip decryption and leave the result null.
                if (!readStr.equals("")) {
                    content = new ApkUtils(context).decryptRaw(readStr, cryptoKey);
                }
            }
        }
        return content;
    }

    public void writeFile(String dir,String content, String fileName) {
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            FileWriter fw = null;

            try {
                File file = getFile(dir, fileName);
                String path = file.getAbsolutePath();

                // Opened with append set to false, so each save replaces the previous contents.
                fw = new FileWriter(path, false);
                String encrypted = new ApkUtils(context).encryptRaw(content, cryptoKey);
                fw.write(encrypted);
                fw.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * The path is built as root/fileName/dir, so the directory takes the value's name and the file
     * takes the manufacturer's. For example, fileName "F" and dir "Maker" give root/F/Maker. An
     * empty dir or any exception yields new File("") rather than null.
     */
    private File getFile(String dir, String fileName) {
        File file = null;
        if (!TextUtils.isEmpty(dir)) {
            try {
                // 确保以文件名命名的目录存在，再在其中拼出文件路径
                String fileSdir = ensureDirectory(fileName);
                String fileDir = fileSdir + dir;
                file = new File(fileDir);
                if (!file.exists()) {
                    // Created empty so that a later read finds an existing file.
                    file.createNewFile();// 文件不存在就创建
                }

            } catch (Exception e) {
                e.printStackTrace();
                file = new File("");
            }

        }else{
            file = new File("");
        }
        return file;
    }

    private String getExternalRootPath() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
        try {
            if (!file.exists() || file.isDirectory()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    private String ensureDirectory(String dirName) {
        File file = new File(getExternalRootPath() + File.separator + dirName);
        if (!file.exists()) {
            // mkdir creates only this last level under the root, and its result is not checked.
            file.mkdir();
        }
        // The trailing separator lets getFile append the file name directly.
        return getExternalRootPath() + File.separator + dirName + File.separator;
    }

    /**
     * 生成设备唯一ID
     */
    public String generateDeviceId() {
        // The ID is the MD5 of the IMEI, MAC and salt joined together, so it stays the same while
        // SDKDataConfig returns the same IMEI and MAC.
        return ApkUtils.md5(SDKDataConfig.getDeviceIMEI(context) + SDKDataConfig.getDeviceMac(context) + saltKey);
    }

}

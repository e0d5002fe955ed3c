/*
 * Answers whether the app holds a permission: always yes before Android 6.0 (API 23); otherwise
 * the context's runtime check must report PERMISSION_GRANTED.
 */
package com.aldavio.sdk.msdk.module.easypermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionChecker {

    /**
     * 是否已授予权限，6.0 以下安装时即授予
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}

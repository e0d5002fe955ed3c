/*
 * Sends messages to the Android error log under a fixed tag while isDebug is true.
 */
package com.obmebex.sdkall.sdk.util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "-pgame-";
    static Boolean isDebug = true;
    public static void log(String msg){
        if(isDebug){
            Log.e(TAG, msg);
        }
    }
}

/*
 * Formats objects into debug-level Android log lines under one fixed tag while the static DEBUG
 * flag is set. Array elements are printed one per line, and exceptions go to their stack trace
 * instead of the tagged log.
 */
package com.obmebex.sdkall.sdk.util;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
    public static boolean DEBUG = true;
    private static final String TAG = "xxwan_sdk";

    public static void d(String clazz, Object msg) {

        if (DEBUG){
            String str = null;
            if (msg == null)
                str = "null";
            else {
                Class clz = msg.getClass();
                // Elements are read through reflection, so primitive arrays work too; e.g. an
                // int[]{1,2} with clazz "A" logs "[ A ]  1" and then "2" on the next line.
                if (clz.isArray()) {
                    StringBuilder arrayBuilder = new StringBuilder("[ ").append(clazz).append(" ]  ");
                    int len = Array.getLength(msg);
                    for (int i = 0; i < len; i++) {
                        if (i != 0)
                            arrayBuilder.append("\n");
                        arrayBuilder.append(Array.get(msg, i));
                    }
                    str = arrayBuilder.toString();
                } else {
                    // An Exception is sent to printStackTrace and returns early, so nothing
                    // reaches the tagged log for it.
                    if (msg instanceof Exception) {
                        ((Exception)msg).printStackTrace();
                        return;
                    } else {
                        str = "[ " + clazz + " ]  " + msg;
                    }
                }
            }

            Log.d(TAG,str);
        }
    }

    public static void d(String clazz, String msg, Throwable e) {
        if (DEBUG) {
            if (e == null)
                d(clazz, msg);
            else
                Log.d(TAG, msg, e);
        }
    }
}

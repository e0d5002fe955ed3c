/*
 * Stores whether the game's bind check has been done as a boolean in the simgame_prefs shared
 * preferences. It reads false when nothing has been stored yet.
 */
package com.aldavio.sdk.gamesdk.storage;

import android.content.Context;

import com.aldavio.sdk.msdk.utils.SharedPrefUtils;

/**
 * 绑定相关必要数据操作类
 */
public class BindStorage extends SharedPrefUtils {

    public static void setGameBindChecked(Context context, boolean bindChecked) {
        putBooleanData("simgame_prefs", context, "game_bind_checked", bindChecked);
    }

    public static boolean isGameBindChecked(Context context) {
        return getBooleanData("simgame_prefs", context, "game_bind_checked", false);
    }

}

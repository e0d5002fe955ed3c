/*
 * Turns a string map into JSON object text with org.json, one key for each map entry.
 */
package com.aldavio.sdk.msdk.utils.app;

import org.json.JSONObject;

import java.util.HashMap;

public class GameUtils {

    /**
     * map 转 JSON 字符串
     */
    public static String mapToJson(HashMap<String, String> map) {
        return new JSONObject(map).toString();
    }
}

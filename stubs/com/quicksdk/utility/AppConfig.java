/*
 * Stand-in for the com.quicksdk host framework (not the real one): the host's channel settings, kept here in
 * code: the channel name and the game's app key (the SIM server stand-in's default key).
 */
package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private final Map<String, String> values = new HashMap<>();

    private AppConfig() {
        values.put("quicksdk_channel_name", "simo");
        values.put("appkey", "YOUR_APP_KEY");
        values.put("channel_type", "0");
        values.put("product_code", "");
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue(String key) {
        return values.get(key);
    }

    public int getChannelType() {
        return Integer.parseInt(values.get("channel_type"));
    }

    public String getProductCode() {
        return values.get("product_code");
    }
}

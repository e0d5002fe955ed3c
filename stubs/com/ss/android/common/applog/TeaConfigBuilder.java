/*
 * Stand-in for the analytics config builder (com.ss.android.common.applog), not the real one.
 */
package com.ss.android.common.applog;

import android.content.Context;

/**
 * Chained setters gather the app name, channel and aid into a TeaConfig; create ignores its
 * Context.
 */
public class TeaConfigBuilder {

    private String appName;
    private String channel;
    private int aid;

    public static TeaConfigBuilder create(Context context) {
        return new TeaConfigBuilder();
    }

    public TeaConfigBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        this.aid = aid;
        return this;
    }

    public TeaConfig createTeaConfig() {
        return new TeaConfig(appName, channel, aid);
    }
}

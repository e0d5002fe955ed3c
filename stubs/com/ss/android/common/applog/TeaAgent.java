/*
 * Stand-in for the analytics agent (com.ss.android.common.applog), not the real one: it sends nothing and records
 * what it is told.
 */
package com.ss.android.common.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TeaAgent {

    /** The config of the last init; null before. */
    public static TeaConfig config;
    /** "init", "resume" and "pause", in the order told. */
    public static final List<String> calls = new ArrayList<>();

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        calls.add("init");
    }

    public static void onResume(Context context) {
        calls.add("resume");
    }

    public static void onPause(Context context) {
        calls.add("pause");
    }
}

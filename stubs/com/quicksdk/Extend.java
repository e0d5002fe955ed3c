/*
 * Stand-in for the com.quicksdk host framework (not the real one): the host's plug-in bus; it keeps each call
 * (plug-in id and arguments) for the host to read.
 */
package com.quicksdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Extend {

    private static final Extend INSTANCE = new Extend();

    /** The plug-in calls so far: plug-in id first, then the arguments. */
    public final List<Object[]> pluginCalls = new ArrayList<>();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public void callPlugin(Activity activity, int pluginId, Object... args) {
        Object[] call = new Object[args.length + 1];
        call[0] = pluginId;
        System.arraycopy(args, 0, call, 1, args.length);
        pluginCalls.add(call);
    }
}

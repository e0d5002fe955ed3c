/*
 * Stand-in for the com.quicksdk host framework (not the real one): the host's error collector; it logs each
 * error and keeps it for the host to read.
 */
package com.quicksdk.ex;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ExCollector {

    /** The errors reported so far, as "NODE: error". */
    public static final List<String> reports = new ArrayList<>();

    public static void reportError(Throwable t, ExNode node) {
        Log.e("ExCollector", node.name(), t);
        reports.add(node + ": " + t);
    }
}

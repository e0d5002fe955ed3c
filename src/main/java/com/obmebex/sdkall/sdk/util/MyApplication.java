/*
 * Keeps one process-wide list of activities, each added once, so exit can finish them all and then
 * empty the list.
 */
package com.obmebex.sdkall.sdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 打开过的 Activity，用于关闭整个程序
 */
public class MyApplication {
	private static MyApplication instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// The contains check skips duplicates, so exit calls finish once per activity.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}

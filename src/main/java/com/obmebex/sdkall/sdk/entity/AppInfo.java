/*
 * Plain holder pairing an app's package name with its version code.
 */
package com.obmebex.sdkall.sdk.entity;

public class AppInfo {
	public String packageName;
	public int versionCode;
}

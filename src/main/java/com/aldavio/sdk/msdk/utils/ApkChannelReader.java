/*
 * Finds a channel id by scanning the installed APK's zip entries for a name containing a fixed
 * prefix and keeping the rest of the name. Falls back to SDKDataConfig.getMDID when no entry
 * matches. Any non-null result is cached in the static channelId and returned on later calls
 * without a rescan.
 */
package com.aldavio.sdk.msdk.utils;

import android.content.Context;

import com.aldavio.sdk.msdk.model.init.SDKDataConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannelReader {

	public static String channelId;

	public static String getChannelId(Context context) {
		return readChannel(context, "META-INF/13K12L2GO6-");
	}

	public static String readChannel(Context context, String prefix) {
		if (channelId != null) {
			return channelId;
		}
		String sourceDir = context.getApplicationInfo().sourceDir;
		String result;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(sourceDir);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				String zipEntryName = entries.nextElement().getName();
				if (zipEntryName.contains(prefix)) {
					// Example: an entry "META-INF/13K12L2GO6-abc" gives "abc"; only the first
					// matching entry is used.
					channelId = zipEntryName.replace(prefix, "");
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (channelId != null && channelId.length() > 0) {
			result = channelId;
		} else {

			channelId = SDKDataConfig.getMDID(context);
			result = channelId;
		}
		return result;
	}
}

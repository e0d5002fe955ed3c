/*
 * Shows a short toast from any thread. When the caller is not on the main thread, it posts the
 * toast to the main looper.
 */
package com.aldavio.sdk.msdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * 可在任意线程调用，非主线程时转到主线程显示；消息为空时不显示
	 */
	public static void showToast(final Context context, final String msg) {
		// A null context, or a null or empty message, ends the call and nothing is shown.
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		// Comparing the current looper with the main looper tells whether the toast can be made
		// here or must be posted.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}

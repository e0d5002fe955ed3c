/*
 * Passes the bitmap from the message, or null on failure, to the callback with the view and URL it
 * was created for. It runs on the thread whose Looper was current when loadBitmap built it.
 */
package com.aldavio.sdk.msdk.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class BitmapHandler extends Handler {
	final ImageLoader.BitmapCallback callback;
	final ImageView view;
	final String url;
	final ImageLoader loader;

	BitmapHandler(ImageLoader loader, ImageLoader.BitmapCallback callback, ImageView view, String url) {
		this.loader = loader;
		this.callback = callback;
		this.view = view;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bitmap bitmap = (Bitmap) msg.obj;
		callback.onBitmapLoaded(bitmap, view, url);
	}
}

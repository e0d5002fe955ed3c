/*
 * Downloads one image on a pool thread and sends what 0 to the handler, with the Bitmap as obj, or
 * null on a non-200 response or any exception. With external storage mounted, the bytes go to
 * simsdk_bitmap under the md5 of the URL, the name ImageLoader looks for, and are decoded from
 * that file. Otherwise the bitmap is decoded straight from the stream. The result is also stored
 * in the loader's cache.
 */
package com.aldavio.sdk.msdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

class BitmapDownloader extends Thread {
	final Handler handler;
	final String url;
	final ImageLoader loader;

	BitmapDownloader(ImageLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		File picFile = null;
		try {
			URL bitmapUrl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) bitmapUrl.openConnection();
			connection.setConnectTimeout(8 * 1000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Message msg = handler.obtainMessage(0, null);
				handler.sendMessage(msg);
			} else {
				InputStream inputStream = connection.getInputStream();
				Bitmap bitmap;
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/simsdk_bitmap/");
					if (!folder.exists()) {
						folder.mkdirs();
					}
					String pathName = ApkUtils.md5(url);

					//先写入临时文件，下载完成后再改名，查找时不会找到未下载完的文件
					picFile = File.createTempFile(pathName, null, folder);

					FileOutputStream fileOutputStream = new FileOutputStream(picFile);
					byte[] b = new byte[1024];
					int len;
					while ((len = inputStream.read(b)) != -1) {
						fileOutputStream.write(b, 0, len);
					}

					fileOutputStream.close();
					inputStream.close();
					picFile.renameTo(new File(folder, pathName));
					// decodeFile gives null for undecodable data, and that null is sent and cached
					// like a bitmap.
					bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/simsdk_bitmap/" + pathName);
				} else {
					bitmap = BitmapFactory.decodeStream(inputStream);
				}

				Message msg = handler.obtainMessage(0, bitmap);
				handler.sendMessage(msg);
				// A null bitmap becomes an empty soft reference, which ImageLoader treats as a
				// miss, so the URL is downloaded again next time.
				this.loader.cache.put(this.url, new SoftReference(bitmap));
			}
		} catch (Exception e) {
			Message msg = handler.obtainMessage(0, null);
			handler.sendMessage(msg);
			// After a successful rename picFile names a path that no longer exists, so a later
			// exception leaves the renamed file in place.
			if ((picFile != null) && (picFile.exists())) {
				picFile.delete();
			}
		}
	}
}

/*
 * Loads an image for a URL, trying in order an in-memory map of soft references, a file in
 * simsdk_bitmap named by the URL's md5, and a download on a shared pool. A hit is returned at
 * once. A miss returns null, and the bitmap arrives later through BitmapCallback via
 * BitmapHandler.
 */
package com.aldavio.sdk.msdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//从http地址加载图片
public class ImageLoader {
	private Context context;
	Map<String, SoftReference<Bitmap>> cache;

	public ImageLoader(Context context) {
		this.context = context;
		cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());//下载线程也写入，需同步；当cache中的Bitmap没有被引用时Bitmap会别虚拟机回收
	}

	public interface BitmapCallback {
		void onBitmapLoaded(Bitmap bitmap, ImageView imgView, String bitmapPath);
	}

	/**
	 * Static, so every loader shares the same eight threads.
	 */
	public static ExecutorService threadPool = Executors.newFixedThreadPool(8);

	public Bitmap loadBitmap(final String bitmapPath, final ImageView imgView, BitmapCallback bitmapCallback) {
		Handler handler = new BitmapHandler(this, bitmapCallback, imgView, bitmapPath);
		// A key whose reference has been cleared skips the disk lookup, since that branch is an
		// else, and goes straight to a new download.
		if (cache.containsKey(bitmapPath)) {
			Bitmap result = cache.get(bitmapPath).get();//从缓存中获取Bitmap对象
			if (result != null)
				return result;
		} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// A URL lacking either a slash or a dot returns null and starts no download.
			if ((bitmapPath.lastIndexOf("/") == -1) || (bitmapPath.lastIndexOf(".") == -1)) {
				return null;
			}
			String pathName = ApkUtils.md5(bitmapPath);//按完整地址命名，不同地址同名图片不互相覆盖
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/simsdk_bitmap/");
			if (!file.exists()) {
				file.mkdirs();
			}
			File[] listFiles = file.listFiles();

			if (listFiles != null) {
				int i = 0;
				for (; i < listFiles.length; i++) {
					if (pathName.equals(listFiles[i].getName())) {
						break;
					}

				}

				// A disk match is decoded on the calling thread, and a null from decodeFile is
				// returned as is.
				if (i < listFiles.length) {
					return BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/simsdk_bitmap/" + pathName);
				}
			}
		}

		threadPool.execute(new BitmapDownloader(this, bitmapPath, handler));	//开启线程池获取http网络资源
		return null;
	}
}

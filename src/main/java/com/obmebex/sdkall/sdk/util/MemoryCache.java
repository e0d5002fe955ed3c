package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide bitmap cache bounded by total pixel bytes rather than entry count.
 */
public class MemoryCache {

    private static MemoryCache instance;

    private static final String CLASS_NAME = MemoryCache.class.getSimpleName();

    private final LruCache<String, Bitmap> mCache;

    private final CopyOnWriteArrayList<RecyclerListener> mListener = new CopyOnWriteArrayList<RecyclerListener>();


    private int mMaxSize = 8 * 1024 * 1024;

    private MemoryCache(Context ctx) {
        final long maxMemory = Runtime.getRuntime().maxMemory();
        Logger.d(CLASS_NAME,"max memory -> " + maxMemory);
        // Scales the 8 MB base by density relative to 160 dpi, never below 1x; at 480 dpi the
        // limit becomes 24 MB.
        mMaxSize = (int) (mMaxSize * Math.max(ctx.getResources().getDisplayMetrics().densityDpi / 160F , 1F));
        Logger.d(CLASS_NAME,"缓存大小---"+mMaxSize);
        mCache = new LruCache<String, Bitmap>(mMaxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts bytes per row times height so the LruCache limit is measured in bytes.
                return value.getRowBytes() * value.getHeight() ;
            }
        };
    }

    public static synchronized MemoryCache getInstance(Context ctx) {
        if (instance == null) {
            instance = new MemoryCache(ctx);
        }
        return instance;
    }


    /**
     * Get bitmap from cache
     *
     * @param url image url
     * @return the cached bitmap, or null if absent or recycled
     */
    public Bitmap getBitmapFromCache(String url) {
        if (url == null)
            return null;

        Bitmap value;
        // Reading and the recycled check happen under the same lock so a bitmap recycled by
        // removal is not handed out.
        synchronized (mCache) {
            value = mCache.get(url);
            if (value != null && value.isRecycled()) {
                value = null;
            }
        }
        return value;
    }


    /**
     * @param url image url
     * @param value bitmap of image
     *
     */
    public void addBitmaoToCache(String url, Bitmap value) {
        if (value == null)
            return;
        // An existing, unrecycled entry for the url is kept and the new bitmap is ignored.
        if (getBitmapFromCache(url) != null)
            return;

        synchronized (mCache) {
            mCache.put(url, value);
        }
        Logger.d(CLASS_NAME,"bitmap cache size -> " + mCache.size());
    }

    public void registerListener(RecyclerListener listener) {
        mListener.add(listener);
    }

    public void deregisterListener(RecyclerListener listener) {
        mListener.remove(listener);
    }

    /**
     * Remove a bitmap from cache
     *
     * @param url image url
     */
    public void removeBitmapFromCache(String url) {
        if (url == null)
            return;

        // Only entries whose bitmap is still live are removed; a recycled entry stays in the
        // cache.
        Bitmap bm = getBitmapFromCache(url);
        if (bm != null) {
            synchronized (mCache) {
                mCache.remove(url);
                // Recycles the bitmap on removal, so callers must not keep using a bitmap after
                // removing its url; the registered listeners are told first.
                for (RecyclerListener listener : mListener) {
                    listener.notifyStartRecycler();
                }
                bm.recycle();
            }
        }
    }

    /**
     * The Callback used to notify that bitmap recycling starts
     */
    public interface RecyclerListener {
        /**
         * Callback used to notify that bitmap recycling starts
         */
        public void notifyStartRecycler();
    }

}

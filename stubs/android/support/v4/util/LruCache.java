/*
 * Stand-in for android.support.v4.util.LruCache of the Android support library (not served by Maven Central):
 * hands on to the framework's android.util.LruCache.
 */
package android.support.v4.util;

public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}

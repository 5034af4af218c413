/*
 * Keeps decoded bitmaps for Volley's ImageLoader in a least-recently-used cache whose size is
 * counted in kilobytes.
 */
package br.com.peldafen.dicionario_biblico.es.async;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache() {
        this(getDefaultCacheSize());
    }

    public LruBitmapCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    /**
     * Takes one eighth of the heap limit in KB. For a 256 MB heap, maxMemory/1024 is 262144, so
     * the cache holds 32768 KB.
     */
    public static int getDefaultCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        return maxMemory / 8; //1/8 do Max Memory Heap Size
    }

    @Override
    public Bitmap getBitmap(String key) {
        return get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Pixel bytes divided by 1024 match the KB capacity. Integer division counts a bitmap
        // under 1 KB as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
}

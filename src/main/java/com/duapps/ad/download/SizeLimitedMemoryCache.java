package com.duapps.ad.download;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by key, up to a total byte size; the least recently used go first.
 */
public class SizeLimitedMemoryCache {
    final LruCache<String, Bitmap> bitmaps;

    public SizeLimitedMemoryCache(int maxBytes) {
        bitmaps = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * Shares the bitmaps of the given cache.
     */
    SizeLimitedMemoryCache(SizeLimitedMemoryCache cache) {
        bitmaps = cache.bitmaps;
    }

    public Bitmap get(String key) {
        return bitmaps.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        bitmaps.put(key, bitmap);
    }
}

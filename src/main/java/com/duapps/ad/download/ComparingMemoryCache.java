package com.duapps.ad.download;

import android.graphics.Bitmap;

import java.util.Comparator;

/**
 * Keeps one entry per group of keys that the comparator finds equal: a put first drops the
 * others of its group from the wrapped cache.
 */
public class ComparingMemoryCache extends SizeLimitedMemoryCache {
    private final Comparator<String> keyComparator;

    public ComparingMemoryCache(SizeLimitedMemoryCache cache, Comparator<String> keyComparator) {
        super(cache);
        this.keyComparator = keyComparator;
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        synchronized (bitmaps) {
            for (String cached : bitmaps.snapshot().keySet()) {
                if (keyComparator.compare(key, cached) == 0) {
                    bitmaps.remove(cached);
                }
            }
            bitmaps.put(key, bitmap);
        }
    }
}

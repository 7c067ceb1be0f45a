package com.duapps.ad.download;

import java.util.Comparator;

/**
 * Keeps one entry per group of keys that the comparator finds equal.
 */
public class ComparingMemoryCache extends SizeLimitedMemoryCache {
    private final Comparator<String> keyComparator;

    /**
     * Built over an existing cache whose bitmaps it shares; keyComparator decides which keys form
     * one group.
     */
    public ComparingMemoryCache(SizeLimitedMemoryCache cache, Comparator<String> keyComparator) {
        super(cache);
        this.keyComparator = keyComparator;
    }
}

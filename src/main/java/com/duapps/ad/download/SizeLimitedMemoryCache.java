package com.duapps.ad.download;

/**
 * The image memory cache, up to a total byte size.
 */
public class SizeLimitedMemoryCache {

    /**
     * maxBytes caps the total byte size of the cached bitmaps.
     */
    public SizeLimitedMemoryCache(int maxBytes) {
    }

    /**
     * Shares the bitmaps of the given cache.
     */
    SizeLimitedMemoryCache(SizeLimitedMemoryCache cache) {
    }
}

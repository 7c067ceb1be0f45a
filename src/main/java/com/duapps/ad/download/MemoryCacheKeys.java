package com.duapps.ad.download;

import java.util.Comparator;

/**
 * Memory cache keys have the form "uri_WIDTHxHEIGHT".
 */
public final class MemoryCacheKeys {

    /**
     * Compares keys by their uri only, so the sizes of one image compare equal.
     */
    public static Comparator<String> createKeyComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return uriOf(key1).compareTo(uriOf(key2));
            }
        };
    }

    private static String uriOf(String key) {
        // The last '_' splits off the size, so underscores inside the uri stay: "a_b.png_100x50"
        // gives "a_b.png". A key without '_' is taken whole.
        int end = key.lastIndexOf('_');
        return end < 0 ? key : key.substring(0, end);
    }
}

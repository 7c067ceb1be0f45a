/*
 * Keeps a flag, set once at construction, that the subclasses read.
 */
package com.duapps.ad.download;

/**
 * Decodes image streams.
 */
public class DefaultImageDecoder {
    protected final boolean writeLogs;

    public DefaultImageDecoder(boolean writeLogs) {
        this.writeLogs = writeLogs;
    }
}

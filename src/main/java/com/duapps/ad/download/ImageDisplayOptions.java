package com.duapps.ad.download;

/**
 * Display options of the image loader; the default options show the image as it is decoded.
 */
public final class ImageDisplayOptions {

    /**
     * The builder has no settings, so every options object built is the default.
     */
    private ImageDisplayOptions(Builder builder) {
    }

    public static class Builder {
        public ImageDisplayOptions build() {
            return new ImageDisplayOptions(this);
        }
    }
}

package com.duapps.ad.download;

/**
 * Names the disk cache file of an image after the hash code of its uri.
 */
public class DefaultFileNameGenerator {

    public String generate(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}

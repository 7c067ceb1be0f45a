package com.duapps.ad.download;

/**
 * Names the disk cache files of images.
 */
public class DefaultFileNameGenerator {
}

/*
 * One-method hook; VideoDownloader's instance uses it to clear invalid ad caches.
 */
package com.duapps.ad.download;

public interface ResumeCallback {

    void resumePending();
}

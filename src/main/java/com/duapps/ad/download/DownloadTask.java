/*
 * Runs one video download on the thread that executes it. It first asks the downloader whether the
 * URL's MD5 key already has a cache entry; if that entry's file exists, it reports completion with
 * fromCache true and stops. Otherwise it hashes the URL and downloads it, requiring "video" in the
 * Content-Type. Any exception, including a malformed URL or a failed download, reaches the
 * listener as onError.
 */
package com.duapps.ad.download;

import android.text.TextUtils;

import java.io.File;
import java.net.URL;

public final class DownloadTask implements Runnable {

    final VideoDownloader downloader;
    final String urlString;
    final VideoDownloader.DownloadListener listener;

    public DownloadTask(VideoDownloader downloader, String urlString, VideoDownloader.DownloadListener listener) {
        this.downloader = downloader;
        this.urlString = urlString;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 获取缓存key
        try{
            String key = downloader.findKey(urlString);

            if (!TextUtils.isEmpty(key)) {
                File targetFile = downloader.getCachedFile(key);
                if (targetFile.exists()) {
                    listener.onComplete(key, (int) targetFile.length(), true);
                    new StringBuilder().append(urlString)
                            .append("-> already downloaded, onCompletion invoked, key is ").append(key);
                    return;
                }
            }
            URL url = new URL(urlString);
            // The key is recomputed from the parsed URL because findKey returns null whenever no
            // entry exists.
            key = VideoDownloader.md5(url.toString());
            VideoDownloader.download(downloader, url, key, listener, "video");

        }catch (Exception e){
            listener.onError(e);
        }
    }
}

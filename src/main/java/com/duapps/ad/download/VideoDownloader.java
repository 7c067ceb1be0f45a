/*
 * Downloads video files over HTTP into a DiskCache and finds them again by the MD5 hex of their
 * URL. download rejects the response unless the content type, optional MIME match, status (200 or
 * 206) and size (50,000 bytes to 50 MiB) all pass. It then streams the body into a cache editor.
 * On a ProtocolException mid-stream it hands off to retryDownload, which requests the remaining
 * byte range and appends it to the same output stream. findKey and getCachedFile return null while
 * cacheDir or cache is unset. Failures abort the editor and are rethrown wrapped in
 * RuntimeException.
 */
package com.duapps.ad.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoDownloader {

    public static final String TAG = VideoDownloader.class.getSimpleName();
    private static final int MAX_BUFFER_SIZE = 4096;
    private static final int CONNECT_TIME_OUT = 60000;
    private static final int READ_TIME_OUT = 600000;
    private static final String REQUEST_METHOD_GET = "GET";

    public String cacheDir;

    /**
     * 52,428,800 bytes in binary units, while MIN_FILE_SIZE below is 50,000 in decimal units.
     */
    private static final long MAX_FILE_SIZE = 50 * 1024 * 1024;
    static final int MIN_FILE_SIZE = 50 * 1000;

    public DiskCache cache;

    public ExecutorService executor = Executors.newFixedThreadPool(1);

    public Context context;

    /**
     * Created eagerly; nothing here assigns cacheDir, cache or context, so they stay null until a
     * caller sets them.
     */
    private static VideoDownloader instance = new VideoDownloader();

    public static VideoDownloader getInstance() {
        return instance;
    }

    public interface DownloadListener {
        void onComplete(String key, int fileSize, boolean fromCache);
        void onError(Object errorCode);
    }

    /**
     * Calls clearInvalidCache for each key in the ad manager's caches while holding that map's
     * lock, so other code synchronized on the map cannot change it during the walk.
     */
    public ResumeCallback resumeCallback = new ResumeCallback() {
        @Override
        public void resumePending() {
            VideoAdManager videoAdManager = VideoAdManager.getInstance();
            int size = videoAdManager.caches.size();
            synchronized (videoAdManager.caches) {
                for (int index = 0; index < size; index++) {
                    videoAdManager.clearInvalidCache(
                            videoAdManager.caches.keyAt(index), "download");
                }
            }
        }
    };

    /**
     * Sent as User-Agent on every request; a fixed browser string is used when the system property
     * is empty or absent.
     */
    static String userAgent;

    static {
        userAgent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "samplebrowser/3.2 (Linux; Android; Tapas OTA) Mozilla/5.0 (X11; U; Linux x86_64; en-US; rv:1.9.2.18) Gecko/20110628 Ubuntu/10.04 (lucid) Firefox/3.6.18";
        }
    }

    public final boolean isUnavailable() {
        return TextUtils.isEmpty(cacheDir) || cache == null;
    }

    static String md5(String content) {
        // 缓存处理，让url能安全的作为文件名
        String key;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(content.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps two zero-padded
                // ones: byte 0x0a becomes 0x10a, "10a", then "0a"; the key is 32 lowercase hex
                // characters.
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            key = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal hashCode, which can be negative and differs in length
            // from the MD5 form.
            key = String.valueOf(content.hashCode());
        }
        return key;
    }

    /**
     * The first close that throws ends the loop, so the closeables after it stay open.
     */
    static void closeQuietly(Closeable... closeables) {
        try {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 下载文件到磁盘缓存，mimeType不为空时要求Content-Type包含它
     */
    static void download(VideoDownloader downloader, URL url, String key, DownloadListener listener,
                         String mimeType) {
        HttpURLConnection urlConnection = null;

        Exception exception = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        DiskCache.Editor editor = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setReadTimeout(READ_TIME_OUT);
            urlConnection.setConnectTimeout(CONNECT_TIME_OUT);
            urlConnection.setRequestMethod(REQUEST_METHOD_GET);
            urlConnection.setRequestProperty("User-Agent", userAgent);
            urlConnection.setRequestProperty("Connection", "keep-alive");
            urlConnection.setRequestProperty("Pragma", "no-cache");

            // getResponseCode sends the request, so the header read next comes from this response.
            int code = urlConnection.getResponseCode();
            String contentType = urlConnection.getHeaderField("Content-Type");

            // The "text"/"json" test is case-sensitive, while the mimeType test lowercases the
            // header first, so "Video/MP4" passes for "video"; these checks run before the status
            // check.
            if (TextUtils.isEmpty(contentType) || contentType.contains("text") || contentType.contains("json")) {
                throw new RuntimeException("contentType is :" + contentType + ", obviously not a file, " +
                        "url is " + url);
            }
            if (!TextUtils.isEmpty(mimeType) && !contentType.toLowerCase().contains(mimeType)) {
                throw new RuntimeException("contentType is :" + contentType + ", didn't include " + mimeType
                        + ", url is " + url);
            }
            // Only 200 and 206 proceed; any other status, including an unfollowed redirect, fails
            // here.
            switch (code) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_PARTIAL:
                    break;
                default:
                    throw new RuntimeException("connect error, response code is " + code);
            }

            // getContentLength gives -1 when the length is unknown or exceeds int range, and -1
            // then fails the minimum-size check.
            int fileSize = urlConnection.getContentLength();
            Logger.debug();

            if (fileSize > MAX_FILE_SIZE) {
                throw new RuntimeException("file too large, size is :" + fileSize + ", url is " + url);
            }
            if (MIN_FILE_SIZE > fileSize) {
                throw new RuntimeException("file too small, size is :" + fileSize + ", url is " + url);
            }

            inputStream = urlConnection.getInputStream();

            // The cache entry is opened only after every check passes, so a rejected response
            // never creates an editor.
            editor = downloader.cache.edit(key);
            outputStream = editor.newOutputStream();
            byte[] buffer = new byte[MAX_BUFFER_SIZE];
            int count;
            int downloadSize = 0;
            int lastProgress = 0;
            int progress;
            while (true) {
                try {
                    // On ProtocolException the connection is dropped and retryDownload resumes at
                    // byte downloadSize into the same stream; its connection replaces
                    // urlConnection so the finally block disconnects it.
                    count = inputStream.read(buffer);
                } catch (ProtocolException e) {
                    new StringBuilder().append("download is interrupted by ProtocolException msg is :")
                            .append(e.getMessage());
                    urlConnection.disconnect();
                    closeQuietly(inputStream);
                    urlConnection = retryDownload(url, outputStream, downloadSize, fileSize, listener);
                    break;
                }

                // read returns -1 at end of stream.
                if (count <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, count);
                downloadSize += count;
                // Since fileSize is at least 50,000, it is never zero; the product is taken in long
                // because downloadSize * 100 overflows int past 21,474,836 bytes.
                progress = (int) (downloadSize * 100L / fileSize);

                // Progress is only computed and logged; e.g. 25,000 of 50,000 bytes gives 50,
                // logged because it is a multiple of 10 above the last value.
                if (progress - lastProgress > 0) {
                    if (listener != null) {
                        if (progress % 10 == 0) {
                            new StringBuilder().append("file download progress:")
                                    .append(progress).append(",url:--->")
                                    .append(url.toString());
                            Logger.debug();
                        }
                    }
                    lastProgress = progress;
                }
            }

            // Flushed before commit so buffered bytes reach the entry's file.
            outputStream.flush();

            // A stream error recorded by the editor commits the entry as failed and deletes its
            // file; the download then fails, so the listener receives onError, not onComplete.
            if (editor.hasError) {
                editor.diskCache.commit(editor, false);
                editor.diskCache.delete(editor.entry.file);
            } else {
                editor.diskCache.commit(editor, true);
            }
            editor.committed = true;
            downloader.cache.flush();
            if (editor.hasError) {
                throw new IOException("failed to write the cache entry " + key);
            }

            new StringBuilder().append("complete for ").append(url).append("\n key--->").append(key);
            Logger.debug();

            if (listener != null) {
                // fileSize reported is the Content-Length, not a count of bytes actually read.
                listener.onComplete(key, fileSize, false);
            }

        } catch (Exception e) {
            exception = e;
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception abortError) {
                    // An exception from abort replaces the original as the reported cause.
                    exception = abortError;
                }
            }
        } finally {
            closeQuietly(outputStream, inputStream);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (exception != null) {
                // Throwing instead of calling listener.onError means callers see the failure
                // through their own catch, as DownloadTask does.
                throw new RuntimeException("error in downloading :" + exception.getClass().getName(), exception);
            }
        }
    }

    /**
     * Opens a fresh GET for the rest of the file, appends it to the caller's stream and returns
     * the connection for the caller to disconnect; its input stream is closed here either way.
     */
    static HttpURLConnection retryDownload(URL url, OutputStream outputStream, int downloadSize,
                                           int totalFileSize, DownloadListener listener) throws IOException {

        new StringBuilder().append("retryDownload :").append(url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        InputStream inputStream = null;

        connection.setDoInput(true);
        connection.setReadTimeout(READ_TIME_OUT);
        connection.setConnectTimeout(CONNECT_TIME_OUT);
        connection.setRequestMethod(REQUEST_METHOD_GET);
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setRequestProperty("Connection", "keep-alive");
        connection.setRequestProperty("Pragma", "no-cache");

        // The Range header's end byte is inclusive, so a 50,000-byte file ends at byte 49999.
        String configRange = "bytes=" + downloadSize + "-" + (totalFileSize - 1);
        new StringBuilder().append("retryDownload :").append(url).append(", range config: ").append(configRange);
        connection.setRequestProperty("Range", configRange);

        int code = connection.getResponseCode();
        // A 200 reply means the server ignored Range and sends the whole file from the start,
        // which must not be appended after the bytes already written, so only 206 is accepted.
        switch (code) {
            case HttpURLConnection.HTTP_PARTIAL:
                try {
                    connection.getContentLength();
                    Logger.debug();

                    inputStream = connection.getInputStream();
                    byte[] buffer = new byte[MAX_BUFFER_SIZE];
                    int count = 0;
                    int lastProgress = 0;
                    int progress;
                    // downloadSize is a parameter copy, so the caller's count is not updated;
                    // download's loop breaks right after this call anyway.
                    while ((count = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, count);
                        downloadSize += count;
                        progress = (int) (downloadSize * 100L / totalFileSize);
                        if (progress - lastProgress > 0) {
                            if (listener != null) {
                                if (progress % 10 == 0) {
                                    new StringBuilder().append("file download progress:")
                                            .append(progress).append(",url:--->")
                                            .append(url.toString());
                                    Logger.debug();
                                }
                            }
                            lastProgress = progress;
                        }
                    }
                } finally {
                    closeQuietly(inputStream);
                }
                return connection;
            default:
                // A 200 or any other status throws here, and download's catch then aborts the
                // editor.
                throw new RuntimeException("connect error, response code is " + code);
        }
    }

    /**
     * Returns the MD5 key only when the cache holds a snapshot for it; null when unavailable,
     * absent or on any exception, and callers cannot tell these apart.
     */
    public final String findKey(String url) {
        if (isUnavailable()) {
            return null;
        }
        try {
            String key = md5(url);
            return cache.get(key) != null ? key : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first file of the entry's snapshot; null for an empty key, a missing entry, an
     * unavailable cache or any exception.
     */
    public final File getCachedFile(String key) {
        if (isUnavailable()) {
            return null;
        }
        try {
            if (!TextUtils.isEmpty(key)) {
                DiskCache.Snapshot snapshot = cache.get(key);
                if (snapshot != null) {
                    return snapshot.files[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

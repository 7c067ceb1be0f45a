/*
 * Caches task images as files. download fetches a url on the DU TaskExecutor through
 * ImageLoader.open, streams it into a ".part" file, then renames it to the final name, so
 * ImageCache.isCached only finds finished files. A failed fetch deletes the partial file and logs,
 * leaving the url uncached for a later try. Files live in the app cache directory under
 * "task_images".
 */
package ad.adapter;

import android.text.TextUtils;

import com.duapps.ad.download.StreamUtils;
import com.duapps.ad.download.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads task images into the cache directory.
 */
public class ImageDownloader {
    private static final ImageDownloader instance = new ImageDownloader();

    private final ImageCache imageCache = new ImageCache();

    private ImageDownloader() {
    }

    public static ImageDownloader getInstance() {
        return instance;
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    /** Fetches the url in the background unless it is empty or cached already. */
    public void download(final String url) {
        if (TextUtils.isEmpty(url) || imageCache.isCached(url)) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File file = imageCache.fileOf(url);
                // Writing beside the final file keeps a half-downloaded image from counting as
                // cached.
                File part = new File(file.getPath() + ".part");
                HttpURLConnection connection = null;
                try {
                    connection = ImageLoader.open(url);
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    StreamUtils.copyStream(in, out, null, 8192);
                    out.close();
                    in.close();
                    part.renameTo(file);
                } catch (Exception e) {
                    part.delete();
                    TaskUtils.log("download failed:" + url + " " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /** Images kept as files named after the url. */
    public static class ImageCache {
        public boolean isCached(String url) {
            return !TextUtils.isEmpty(url) && fileOf(url).exists();
        }

        File fileOf(String url) {
            File dir = new File(TaskUtils.context().getCacheDir(), "task_images");
            // Created on each lookup, so isCached and the writer always have the directory.
            dir.mkdirs();
            // The name is the hex of String.hashCode; a negative hash such as -1 gives "ffffffff".
            return new File(dir, Integer.toHexString(url.hashCode()));
        }
    }
}

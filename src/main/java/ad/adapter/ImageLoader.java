/*
 * Loads a bitmap for a url into an ImageView. A hit in the memory cache is set at once; otherwise
 * the image is downloaded and decoded on a two-thread pool, cached, and set back on the main
 * thread. The view's tag holds the url it last asked for, and a result is applied only while the
 * tag still matches, so a reused view never shows an earlier request's image. open is also used by
 * ImageDownloader.
 */
package ad.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads ad images from their url off the main thread and sets them on the view, unless the view
 * has been given another url meanwhile. Loaded images are kept in a small memory cache.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * LruCache counts entries here, since sizeOf is not overridden, so it holds at most 20 bitmaps
     * of any size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(final String url, final ImageView view) {
        if (url == null || view == null) {
            return;
        }
        // Set before the cache lookup so that any earlier load still running for this view is
        // ignored when it finishes.
        view.setTag(url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A network error or undecodable data yields null. Nothing is cached or set, so
                // the next load of this url tries again.
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** A connection to the url with 15 s connect and read timeouts. */
    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            AdLogger.logException("ImageLoader " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

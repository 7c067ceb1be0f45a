/*
 * Builds the image loader's worker pool and cache directory. The pool's threads come from a
 * private factory that names and prioritises each one. The directory is created under the app
 * cache dir when it is missing.
 */
package com.duapps.ad.download;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Default parts of the image loader.
 */
public final class LoaderDefaults {

    /**
     * A fixed pool of threadPoolSize threads of the given priority, taking tasks in FIFO order.
     */
    public static Executor createExecutor(int threadPoolSize, int threadPriority,
                                          AdImageLoaderConfig.ProcessingType tasksProcessingType) {
        // Core and maximum size are equal, so the pool never grows past threadPoolSize and the
        // zero keep-alive never retires a thread; the unbounded queue holds extra tasks until a
        // thread frees up.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), createThreadFactory(threadPriority));
    }

    /**
     * The image cache directory, "ad-images" in the app cache dir.
     */
    public static File createDiskCache(Context context, DefaultFileNameGenerator fileNameGenerator,
                                       long diskCacheSize, int diskCacheFileCount) {
        // getCacheDir is private to the app, so the images live and get cleared with the app's
        // cache.
        File dir = new File(context.getCacheDir(), "ad-images");
        dir.mkdirs();
        return dir;
    }

    private static ThreadFactory createThreadFactory(final int threadPriority) {
        // One counter per factory, shared by all its threads, so one pool's threads are named
        // ad-image-1, ad-image-2 and so on.
        final AtomicInteger count = new AtomicInteger(1);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ad-image-" + count.getAndIncrement());
                // Thread.setPriority throws IllegalArgumentException unless the value lies between
                // Thread.MIN_PRIORITY and Thread.MAX_PRIORITY (1 to 10).
                t.setPriority(threadPriority);
                return t;
            }
        };
    }
}

/*
 * Holds the image loader's settings, copied from a Builder whose public fields the caller fills.
 * Only the components (context, both executors, disk cache directory, file name generator, memory
 * cache, downloader, decoder, display options) and the log flag reach the config. Pool size,
 * priority, processing type, cache sizes, file count and the custom and multiple-size flags stay
 * on the Builder.
 */
package com.duapps.ad.download;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Settings of the image loader, taken from a Builder whose empty fields the caller has filled.
 */
public final class AdImageLoaderConfig {
    final Context context;
    final Executor taskExecutor;
    final Executor cachedTaskExecutor;
    final File diskCache;
    final DefaultFileNameGenerator fileNameGenerator;
    final SizeLimitedMemoryCache memoryCache;
    final DefaultImageDownloader downloader;
    final DefaultImageDecoder decoder;
    final ImageDisplayOptions displayOptions;
    final boolean writeLogs;

    /**
     * Copies each field as given; a null in the builder stays null here, since nothing fills
     * defaults at this step.
     */
    public AdImageLoaderConfig(Builder builder) {
        context = builder.context;
        taskExecutor = builder.taskExecutor;
        cachedTaskExecutor = builder.cachedTaskExecutor;
        diskCache = builder.diskCache;
        fileNameGenerator = builder.fileNameGenerator;
        memoryCache = builder.memoryCache;
        downloader = builder.downloader;
        decoder = builder.decoder;
        displayOptions = builder.displayOptions;
        writeLogs = builder.writeLogs;
    }

    /** Order in which queued load tasks run. */
    public enum ProcessingType {
        /**
         * FIFO is the only order offered, and the Builder's default.
         */
        FIFO
    }

    /**
     * Empty fields are null, 0 or false; 0 sizes mean "use the default".
     */
    public static class Builder {
        public Context context;
        public Executor taskExecutor;
        public Executor cachedTaskExecutor;
        public boolean customExecutor;
        public boolean customCachedExecutor;
        /**
         * Pool size and priority both start at 3 unless the caller changes them.
         */
        public int threadPoolSize = 3;
        public int threadPriority = 3;
        public ProcessingType tasksProcessingType = ProcessingType.FIFO;
        public boolean denyMultipleSizesInMemory;
        public int memoryCacheSize;
        public long diskCacheSize;
        public int diskCacheFileCount;
        public SizeLimitedMemoryCache memoryCache;
        /** The image cache directory. */
        public File diskCache;
        public DefaultFileNameGenerator fileNameGenerator;
        public DefaultImageDownloader downloader;
        public DefaultImageDecoder decoder;
        public ImageDisplayOptions displayOptions;
        public boolean writeLogs;

        public Builder(Context context) {
            // Keeping the application context means the config never holds an activity.
            this.context = context.getApplicationContext();
        }
    }
}

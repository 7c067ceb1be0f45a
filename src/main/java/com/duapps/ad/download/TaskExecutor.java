/*
 * Lazily created process-wide thread pool. execute hands each task to the single instance.
 */
package com.duapps.ad.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于执行任务的线程池
 */
public final class TaskExecutor {

    public ThreadPoolExecutor executor;

    private static TaskExecutor instance;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable r) {
            return new Thread(r, "TooboxThread #" + mCount.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(200);

    private TaskExecutor() {
        // Keeps 5 core threads and queues up to 200 tasks. Extra threads, up to 50, start only
        // once the queue is full and end after 1 s idle. Any task beyond that is rejected with
        // RejectedExecutionException.
        executor = new ThreadPoolExecutor(5, 50, 1, TimeUnit.SECONDS,
                taskQueue, threadFactory);
    }

    public static void execute(Runnable r) { getInstance().executor.execute(r); }

    /**
     * Synchronized so that concurrent first calls build only one pool.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }
}

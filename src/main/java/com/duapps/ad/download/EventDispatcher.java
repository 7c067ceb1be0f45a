/*
 * A process-wide event bus held as a single enum constant. Callbacks register under an integer
 * code. dispatch calls every callback for that code on the caller's thread, while dispatchAsync
 * queues the same loop on a single-thread executor, so async events run one at a time in
 * submission order. TaskChain reuses the executor and the main-looper handler to run its steps.
 * The boolean returned by onEvent is never read here.
 */
package com.duapps.ad.download;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum EventDispatcher {
    instance;

    static final int THREAD_MAIN = 0;
    static final int THREAD_ASYNC = 1;

    /**
     * Posts work to the main thread; TaskChain uses it for THREAD_MAIN steps.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One worker thread, so async dispatches and TaskChain's async steps share one FIFO queue and
     * never run concurrently.
     */
    ExecutorService executor = Executors.newFixedThreadPool(1);

    private Map<String, Object> cache = new ConcurrentHashMap<String, Object>();
    /**
     * SparseArray is not thread-safe, which is why every read and write of it here happens under
     * the instance lock.
     */
    private SparseArray<CopyOnWriteArraySet<EventCallback>> listeners = new SparseArray<CopyOnWriteArraySet<EventCallback>>();

    /**
     * Synchronized on the enum instance, as are the map reads in dispatch and dispatchAsync; the
     * sets are copy-on-write, so a listener added meanwhile does not break an iteration.
     */
    public final synchronized void addListener(int code, EventCallback callback) {
        CopyOnWriteArraySet<EventCallback> set = listeners.get(code);
        if (set == null) {
            set = new CopyOnWriteArraySet<EventCallback>();
            listeners.put(code, set);
        }
        set.add(callback);
    }

    public interface EventCallback {
        boolean onEvent(int code, String channel, Object value);
    }

    /**
     * Dispatch event synchronously in the current thread.
     */
    public final void dispatch(int code, String channel, Object value) {
        CopyOnWriteArraySet<EventCallback> set;
        synchronized (this) {
            set = listeners.get(code);
        }
        if (set != null && set.size() > 0) {
            // Callbacks run in insertion order, and adding the same callback twice leaves one
            // entry because the set ignores duplicates.
            for (EventCallback callback : set) {
                callback.onEvent(code, channel, value);
            }
        }
    }

    /**
     * Dispatch event asynchronously in execution thread.
     */
    public final void dispatchAsync(final int code, final String channel,
                                    final Object value) {
        final CopyOnWriteArraySet<EventCallback> set;
        synchronized (this) {
            set = listeners.get(code);
        }
        if (set != null && set.size() > 0) {
            // The set is looked up now but iterated later on the worker, so callbacks added to it
            // before the task runs are also called.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (EventCallback callback : set) {
                        callback.onEvent(code, channel, value);
                    }
                }
            });
        }
    }

    /**
     * Mutable holder with public fields; the shorter constructor leaves code, index and ratio at
     * zero and extra null.
     */
    public static final class EventPayload {
        public boolean isAsync;
        public boolean isComplete;
        public int code;
        public int index;
        public float ratio;
        public Object value;
        public Object extra;

        public EventPayload(boolean isAsync, boolean isComplete, int code,
                            int index, float ratio, Object value) {
            this.isAsync = isAsync;
            this.isComplete = isComplete;
            this.code = code;
            this.index = index;
            this.ratio = ratio;
            this.value = value;
        }

        public EventPayload(boolean isAsync, boolean isComplete, Object value) {
            this.isAsync = isAsync;
            this.isComplete = isComplete;
            this.extra = null;
            this.value = value;
        }
    }

}

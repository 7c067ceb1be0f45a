/*
 * Runs a list of transformers in sequence: each step receives the previous step's result, and the
 * first receives null. start hands a read-only view of steps to runStep, which schedules the
 * current step on the shared single-thread executor or the main handler and, once that step
 * returns, schedules the next one. After the last step the step list is cleared. Every step added
 * through then runs on the executor. An exception in any step silently ends the chain and leaves
 * its steps in place.
 */
package com.duapps.ad.download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TaskChain<T> {

    private ChainSource<T> source;
    public ArrayList<ChainStep<T>> steps = new ArrayList<ChainStep<T>>();


    interface ChainSource<T> {
    }

    public static final class ChainStep<T> {
        int threadMode;
        Transformer<T> transformer;

        public ChainStep(int threadMode, Transformer<T> transformer) {
            this.threadMode = threadMode;
            this.transformer = transformer;
        }

    }

    public interface Transformer<T> {
        T transform(T source);
    }

    public final TaskChain<T> then(Transformer<T> transformer) {
        steps.add(new ChainStep<T>(EventDispatcher.THREAD_ASYNC, transformer));
        return this;
    }

    public final void start() {
        if (steps.size() > 0) {
            source = null;
            // The view wraps the live list, so steps added while the chain runs are still picked
            // up, and the final clear also empties the view.
            runStep(Collections.unmodifiableList(steps), 0, null);
        }
    }

    final void runStep(final List<ChainStep<T>> list, final int index,
                       final T value) {
        if (index >= list.size()) {
            // this is last chain!
            steps.clear();
            return;
        }

        final ChainStep<T> step = list.get(index);
        // A threadMode other than the two known values schedules nothing, so the chain stops there
        // without clearing steps.
        if (step.threadMode == EventDispatcher.THREAD_ASYNC) {
            EventDispatcher.instance.executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        T current = step.transformer.transform(value);
                        runStep(list, index + 1, current);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        } else if (step.threadMode == EventDispatcher.THREAD_MAIN) {
            EventDispatcher.instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        T current = step.transformer.transform(value);
                        runStep(list, index + 1, current);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        }
    }
}

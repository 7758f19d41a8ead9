/*
 * Runs tasks on one shared thread pool, which ExecutorInitializer creates lazily on the first
 * execute call.
 */
package com.pelrizo.app.utils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutor {

    public static final AsyncExecutor INSTANCE;

    /**
     * kotlin's lazy without a mode is synchronized, so concurrent first calls still build a single
     * pool.
     */
    private static final Lazy<ThreadPoolExecutor> executor;

    static {
        INSTANCE = new AsyncExecutor();
        executor = LazyKt.lazy(ExecutorInitializer.INSTANCE);
    }

    private AsyncExecutor() {
    }

    static final class ExecutorInitializer extends Lambda<ThreadPoolExecutor> implements Function0<ThreadPoolExecutor> {
        public static final ExecutorInitializer INSTANCE;

        @Override
        public final ThreadPoolExecutor invoke() {
            // 6 core threads, a maximum of 12 and a 20-second keep-alive. The LinkedBlockingQueue
            // has no bound, so tasks queue once 6 threads are busy and the pool does not grow past
            // 6.
            return new ThreadPoolExecutor(
                    6,
                    12,
                    20L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue()
            );
        }

        static {
            INSTANCE = new ExecutorInitializer();
        }

        ExecutorInitializer() {
            super(0);
        }
    }

    private ThreadPoolExecutor getExecutor() {
        return executor.getValue();
    }

    /**
     * 通过线程池执行任务
     */
    public final void execute(Runnable task) {
        Intrinsics.checkNotNullParameter(task, "task");
        getExecutor().execute(task);
    }
}

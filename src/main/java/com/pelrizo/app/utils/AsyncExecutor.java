package com.pelrizo.app.utils;

import f.a0.c.a;
import f.a0.d.l;
import f.a0.d.m;
import f.e_2;
import f.f_2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutor {

    public static final AsyncExecutor INSTANCE;

    private static final e_2 executor;

    static {
        AsyncExecutor cloudMusic = new AsyncExecutor();
        INSTANCE = cloudMusic;
        executor = f_2.b(ExecutorInitializer.INSTANCE);
    }

    private AsyncExecutor() {
    }

    static final class ExecutorInitializer extends m<ThreadPoolExecutor> implements a<ThreadPoolExecutor> {
        public static final ExecutorInitializer INSTANCE;

        @Override
        public final ThreadPoolExecutor invoke() {
            return new ThreadPoolExecutor(
                    6,
                    12,
                    20L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue()
            );
        }

        static {
            ExecutorInitializer executorInitializer = new ExecutorInitializer();
            INSTANCE = executorInitializer;
        }

        ExecutorInitializer() {
            super(0);
        }
    }

    private ThreadPoolExecutor getExecutor() {
        return (ThreadPoolExecutor) executor.getValue();
    }

    /**
     * 通过线程池执行任务
     */
    public final void execute(Runnable task) {
        l.e(task, "task");
        getExecutor().submit(task);
    }
}

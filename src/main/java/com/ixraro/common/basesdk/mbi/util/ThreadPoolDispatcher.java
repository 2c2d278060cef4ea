/*
 * Runs tracking work on one lazily built, process-wide ThreadPoolExecutor. execute builds the pool
 * on first use through double-checked locking on the volatile field; isShutDown and the shutdown
 * methods act only on a pool that already exists. After shutdown the same pool object stays in
 * place and is never rebuilt, so later tasks are rejected and silently dropped by DiscardPolicy.
 */
package com.ixraro.common.basesdk.mbi.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 子线程处理类
 */

public class ThreadPoolDispatcher {

    //核心线程数为cpu核心数
    private final static int SIZE_CORE_POOL = Runtime.getRuntime().availableProcessors();
    //最大线程数为2*cpu核数+1
    private final static int SIZE_MAX_POOL = (Runtime.getRuntime().availableProcessors() * 2) + 1;
    //缓冲队列
    private final static LinkedBlockingQueue<Runnable> BLOCKING_QUEUE = new LinkedBlockingQueue<>(60);

    /**
     * A zero keep-alive lets threads beyond the core count end as soon as they go idle.
     */
    private final static long ALIVE_TIME = 0L;

    private static volatile ThreadPoolExecutor threadPool;

    public static void execute(Runnable runnable) {
        getThreadPool().execute(runnable);
    }

    private static ThreadPoolExecutor getThreadPool() {
        // Fast path without the lock; the volatile read means a pool published by another thread
        // is seen fully built.
        if (threadPool != null) {
            return threadPool;
        }
        synchronized (ThreadPoolDispatcher.class) {
            if (threadPool == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // The pool is still built below, and the caller keeps its interrupt status.
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                    MbiLog.e(e);
                }
                // Threads beyond the core count start only when the 60-slot queue is full; once
                // all the maximum threads are busy and the queue is full, DiscardPolicy drops the
                // task silently.
                threadPool = new ThreadPoolExecutor(
                        SIZE_CORE_POOL,
                        SIZE_MAX_POOL,
                        ALIVE_TIME,
                        TimeUnit.MILLISECONDS,
                        BLOCKING_QUEUE, //保存任务的队列LinkedBlockingQueue 最多60
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.DiscardPolicy()//拒绝策略
                );
            }

        }
        return threadPool;
    }


    /**
     * 线程池是否已关闭，未创建时视为已关闭
     */
    public static boolean isShutDown() {
        if (threadPool == null) {
            return true;
        }
        return getThreadPool().isShutdown();
    }

    /**
     * 当执行完已经提交的任务后执行关闭
     */
    public static void shutDown() {
        if (threadPool == null) {
            return;
        }
        getThreadPool().shutdown();
    }

    /**
     * 立即关闭所有任务
     */
    public static void shutDownNow() {
        if (threadPool == null) {
            return;
        }
        getThreadPool().shutdownNow();
    }

}

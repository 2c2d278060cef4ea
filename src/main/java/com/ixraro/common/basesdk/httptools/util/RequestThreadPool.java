/*
 * Wraps one fixed-size ThreadPoolExecutor whose sizes come from the processor count in a static
 * block, so every instance uses the same sizes and the same bounded queue. Callers submit request
 * tasks to the executor field.
 */
package com.ixraro.common.basesdk.httptools.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestThreadPool {

  /**
   * Created once, on HttpClient.request's first call.
   */
  public static volatile RequestThreadPool instance;
  /**
   * Not final, but maxPoolSize is copied from it only once; if the core size is above maxPoolSize
   * when an instance is built, the ThreadPoolExecutor constructor throws IllegalArgumentException.
   */
  public static int corePoolSize;
  public static final int maxPoolSize;
  public static final LinkedBlockingQueue<Runnable> workQueue;
  public final ThreadPoolExecutor executor;

  static {
    // Pool size is twice the processor count plus one. For example, 4 processors give 9 threads.
    corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    // Core and max sizes are equal, so the pool size is fixed and the zero keep-alive has no
    // effect.
    maxPoolSize = corePoolSize;
    // The queue is static, so every instance shares it. Once 9 threads are busy and 60 tasks are
    // waiting, further submissions are dropped without any error.
    workQueue = new LinkedBlockingQueue<>(60);
  }

  public RequestThreadPool() {
    // Logs where the pool is built, then its size.
    HttpLog.log();
    HttpLog.i("RequestThreadPool create corePoolSize: " + corePoolSize);
    executor = new ThreadPoolExecutor(
        // 核心线程数
        corePoolSize,
        // 最大线程数
        maxPoolSize,
        // 空闲线程存活时间
        0L, TimeUnit.MILLISECONDS,
        // 任务队列
        workQueue,
        // 线程工厂
        Executors.defaultThreadFactory(),
        // 拒绝策略（队列满时丢弃新提交的任务）
        new ThreadPoolExecutor.DiscardPolicy()
    );
  }

}

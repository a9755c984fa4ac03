/*
 * Runs background tasks on one process-wide ThreadPoolExecutor, built once in the static
 * initializer. Its thread count scales with the processor count and its queue holds at most 8192
 * tasks. Callers submit work through the public field. Threads above the core count start only
 * once that queue is full, and a task that arrives when both are full goes to the rejection
 * handler. The static getters and setters read and resize that same executor and queue.
 */
package com.selbetia.toolkit.utils.concurrent;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class iM3ThreadPoolExecutor {
    private static final String TAG = iM3ThreadPoolExecutor.class.getSimpleName();

    private static final int CPU_COUNT               = Runtime.getRuntime().availableProcessors();
    /**
     * Three core threads per processor, so 4 processors give 12.
     */
    public  static final int DEFAULT_CORE_POOL_SIZE  = CPU_COUNT * 3;
    private static final int KEEP_ALIVE              = 60;

    /**
     * Integer math: 4 processors give core 12 and maximum 24 - 6 = 18, while 1 processor gives
     * core 3 and maximum 6 - 1 = 5.
     */
    public static final int DEFAULT_MAXIMUM_POOL_SIZE = 2 * DEFAULT_CORE_POOL_SIZE - DEFAULT_CORE_POOL_SIZE / 2;
    public static final int DEFAULT_POOL_WORK_QUEUE_LIMIT = 8192;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        // Atomic because the pool may create threads from several threads at once, so the names
        // #1, #2, ... stay unique.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "iM3ThreadPoolExecutor #" + mCount.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<>(DEFAULT_POOL_WORK_QUEUE_LIMIT);

    /**
     * Only logs the queue and pool counters; the rejected task is not run and the caller of
     * execute gets no exception.
     */
    private static final RejectedExecutionHandler REJECTED_EXECUTION_HANDLER = new RejectedExecutionHandler() {

        @Override
        public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
            Log.e(TAG, "AsyncTask has been rejected by the ThreadPoolExecutor. "
                        + "PoolWorkSize: " + POOL_WORK_QUEUE.size()
                        + ", Active: " + executor.getActiveCount()
                        + ", Completed: " + executor.getCompletedTaskCount()
                        + ", Task: " + executor.getTaskCount()
                        + ", isShutdown: " + executor.isShutdown()
                        + ", isTerminated: " + executor.isTerminated());
        }
    };

    /**
     * Public and reassignable, but every getter and setter below casts it to ThreadPoolExecutor,
     * so any other Executor here makes them throw ClassCastException.
     */
    public static Executor sConcurrentThreadPoolExecutor;
    static {
        sConcurrentThreadPoolExecutor = new ThreadPoolExecutor(
                DEFAULT_CORE_POOL_SIZE,
                DEFAULT_MAXIMUM_POOL_SIZE,
                KEEP_ALIVE,
                TimeUnit.SECONDS,
                POOL_WORK_QUEUE,
                THREAD_FACTORY,
                REJECTED_EXECUTION_HANDLER);
    }

    public static int getCorePoolSize() {
        return ((ThreadPoolExecutor) sConcurrentThreadPoolExecutor).getCorePoolSize();
    }

    public static int getMaximumPoolSize() {
        return ((ThreadPoolExecutor) sConcurrentThreadPoolExecutor).getMaximumPoolSize();
    }

    /**
     * Counts tasks still waiting in the queue, not those already running.
     */
    public static int getPoolWorkSize() {
        return POOL_WORK_QUEUE.size();
    }

    public static void setCorePoolSize(final int corePoolSize) {
        final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) sConcurrentThreadPoolExecutor;

        // Raising the maximum first keeps the core size no larger than the maximum.
        if(threadPoolExecutor.getMaximumPoolSize() < corePoolSize) {
            threadPoolExecutor.setMaximumPoolSize(corePoolSize);
        }
        threadPoolExecutor.setCorePoolSize(corePoolSize);
    }

    public static void setMaximumPoolSize(final int maximumPoolSize) {
        final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) sConcurrentThreadPoolExecutor;

        // Lowering the core first avoids the IllegalArgumentException setMaximumPoolSize throws
        // for a maximum below the core. For example, core 12 and a new maximum of 8 set the core
        // to 8, then the maximum.
        if(maximumPoolSize < threadPoolExecutor.getCorePoolSize()) {
            threadPoolExecutor.setCorePoolSize(maximumPoolSize);
        }

        threadPoolExecutor.setMaximumPoolSize(maximumPoolSize);
    }
}

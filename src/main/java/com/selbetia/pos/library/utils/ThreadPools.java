/*
 * Creates thread pool executors sized from the processor count, each with its own
 * NamedThreadFactory so its threads carry a numbered name and a fixed priority. createExecutor
 * returns a new normal-priority pool on every call, while DISCARDING_EXECUTOR is one shared
 * minimum-priority pool.
 */
package com.selbetia.pos.library.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utils for creating ThreadPool configs
 */
public class ThreadPools {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * With 4 processors this gives 5 core threads and a maximum of 9 threads. The queue is an
     * unbounded LinkedBlockingQueue, so once the core threads are busy, ThreadPoolExecutor queues
     * new tasks instead of adding threads.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;

    /**
     * Default executor at normal priority; built but never kept.
     */
    static {
        new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("DEFAULT_EXECUTOR", Thread.NORM_PRIORITY));
    }

    /**
     * DiscardPolicy drops a rejected task silently instead of throwing RejectedExecutionException.
     */
    public static final Executor DISCARDING_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("DISCARDING_EXECUTOR", Thread.MIN_PRIORITY),
            new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Creates an Executor at normal priority whose threads are named after the given name.
     *
     * @param name     for naming and identifying threads.
     * @return Executor with the given name
     */
    public static Executor createExecutor(String name) {
        return new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(name, Thread.NORM_PRIORITY));
    }

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * The counter belongs to each factory, so thread numbering restarts at 1 for every
         * executor.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private String namePrefix;
        private int priority;

        NamedThreadFactory(String name, int priority) {
            namePrefix = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // For the name SYNC at priority 5, the first two threads are named
            // SYNC-Thread_1-Priority_5 and SYNC-Thread_2-Priority_5.
            Thread thread = new Thread(r, namePrefix + "-Thread_" + threadNumber.getAndIncrement() + "-Priority_" + priority);
            thread.setPriority(priority);
            return thread;
        }
    }
}

/*
 * Holds three process-wide executors built from DefaultThreadPool and DefaultThreadFactory, plus
 * static helpers that submit or execute tasks on the general pool or on the serial one. The submit
 * helpers return a Future for the result or for cancellation, and the execute helpers return
 * nothing. DUAL_THREAD_EXECUTOR has no helper and is used directly through its field.
 */
package com.evrovik.doctor.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils {
    public static final ExecutorService THREAD_POOL_EXECUTOR = new DefaultThreadPool(new DefaultThreadFactory("Pool"));
    /**
     * One core thread and one maximum thread with a FIFO queue, so tasks run one at a time in
     * submission order.
     */
    public static final ExecutorService SERIAL_EXECUTOR = new DefaultThreadPool(1, 1, 1,
            new DefaultThreadFactory("Serial"));
    /**
     * Exactly two threads; tasks beyond those two wait in the queue.
     */
    public static final ExecutorService DUAL_THREAD_EXECUTOR = new DefaultThreadPool(2, 2, 1,
            new DefaultThreadFactory("Dual"));

    public static Future<?> submitPoolTask(Runnable task) {
        return THREAD_POOL_EXECUTOR.submit(task);
    }
    
    public static <T> Future<T> submitPoolTask(Callable<T> task) {
        return THREAD_POOL_EXECUTOR.submit(task);
    }
    
    public static <T> Future<T> submitPoolTask(Runnable task, T result) {
        return THREAD_POOL_EXECUTOR.submit(task, result);
    }

    public static void executePoolTask(Runnable task) {
        THREAD_POOL_EXECUTOR.execute(task);
    }
    
    public static Future<?> submitSerialTask(Runnable task) {
        return SERIAL_EXECUTOR.submit(task);
    }
    
    public static <T> Future<T> submitSerialTask(Callable<T> task) {
        return SERIAL_EXECUTOR.submit(task);
    }
    
    public static <T> Future<T> submitSerialTask(Runnable task, T result) {
        return SERIAL_EXECUTOR.submit(task, result);
    }

    public static void executeSerialTask(Runnable task) {
        SERIAL_EXECUTOR.execute(task);
    }

    public static class DefaultThreadPool extends ThreadPoolExecutor {
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        /**
         * Because the queue capacity is Integer.MAX_VALUE, ThreadPoolExecutor queues extra tasks
         * and grows past this core size only once that queue is full.
         */
        public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
        public static final int MAXIMUM_POOL_SIZE = 128;
        /**
         * In seconds; it applies to threads above the core size.
         */
        public static final long KEEP_ALIVE = 1;
        public static final int WORK_QUEUE_SIZE = Integer.MAX_VALUE;

        public DefaultThreadPool(ThreadFactory factory) {
            this(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,factory);
        }

        public DefaultThreadPool(int size, int max, long keepAlive, ThreadFactory factory) {
            super(size, max, keepAlive, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(
                    WORK_QUEUE_SIZE), factory);
        }
    }

    public static class DefaultThreadFactory implements ThreadFactory {
        /**
         * A counter for each factory, starting at 1, so thread names are numbered separately for
         * each pool.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);
        private String name = null;

        public DefaultThreadFactory(String name) {
            this.name = name;
        }

        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable) {
                @Override
                public void run() {
                    super.run();
                }
            };

            // Daemon threads do not stop the JVM from exiting.
            thread.setDaemon(true);
            // The name is prefixed to the pattern; e.g. the first thread of the "Pool" factory is
            // named "PoolThread Pool(1)".
            thread.setName(String.format(name + "Thread Pool(%s)", mCount.getAndIncrement()));
            return thread;
        }
    }
}

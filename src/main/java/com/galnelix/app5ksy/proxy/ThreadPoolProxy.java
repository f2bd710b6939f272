/*
 * Wraps a ThreadPoolExecutor that is built lazily from the sizes given to the constructor, and
 * lets callers only run, submit or dequeue tasks. Every public method goes through
 * initThreadPoolExecutor. That method creates the pool on first use, and creates it again whenever
 * the previous pool has been shut down or has terminated. The work queue is unbounded, so the pool
 * never starts threads beyond the core size and extra tasks simply wait in the queue.
 */
package com.galnelix.app5ksy.proxy;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池代理: 只暴露执行/提交/移除任务, 线程池在第一次使用时创建
 */
public class ThreadPoolProxy {

    private ThreadPoolExecutor mExecutor;
    private int mCorePoolSize;
    private int mMaximumPoolSize;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
        mCorePoolSize = corePoolSize;
        mMaximumPoolSize = maximumPoolSize;
    }

    private ThreadPoolExecutor initThreadPoolExecutor() {
        // Double-checked creation. The lock is the class object, so creation is also serialized
        // across different proxy instances.
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
            synchronized (ThreadPoolProxy.class) {
                if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
                    // The keep-alive of 0 only affects threads above the core size, and the
                    // unbounded queue never lets the pool create those.
                    mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize,
                            0L, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new ThreadFactory() {
                                // Threads are numbered from 1 within each pool, so a recreated
                                // pool starts again at #1.
                                private final AtomicInteger mCount = new AtomicInteger(1);

                                @Override
                                public Thread newThread(Runnable r) {
                                    // Daemon threads: pending loads never keep the process alive.
                                    Thread thread = new Thread(r, "ThreadPoolProxy #" + mCount.getAndIncrement());
                                    thread.setDaemon(true);
                                    return thread;
                                }
                            });
                }
            }
        }
        return mExecutor;
    }

    /**
     * 执行任务
     */
    public void execute(Runnable task) {
        initThreadPoolExecutor().execute(task);
    }

    /**
     * 提交任务
     */
    public Future<?> submit(Runnable task) {
        // The returned Future captures any exception thrown by the task; with execute, the
        // exception goes to the worker thread's uncaught handler instead.
        return initThreadPoolExecutor().submit(task);
    }

    /**
     * 移除还在队列中等待的任务(用execute加入的)
     */
    public void remove(Runnable task) {
        // Only matches the exact Runnable passed to execute, because submit wraps the task in a
        // Future. If the pool has been shut down, this call first creates a fresh pool.
        initThreadPoolExecutor().remove(task);
    }
}

/*
 * Lazily creates two ThreadPoolProxy singletons, one for general work and one for downloads, and
 * returns the same instance on every later call.
 */
package com.galnelix.app5ksy.factory;

import com.galnelix.app5ksy.proxy.ThreadPoolProxy;

/**
 * 创建普通线程池与下载线程池的代理(各一个)
 */
public class ThreadPoolProxyFactory {

    private static ThreadPoolProxy mNormalThreadPoolProxy;
    private static ThreadPoolProxy mDownloadThreadPoolProxy;

    /**
     * 普通的线程池: 加载数据
     */
    public static ThreadPoolProxy createNormalThreadProxy() {
        if (mNormalThreadPoolProxy == null) {
            // Null is checked again inside the lock because another thread may have created the
            // pool while this one waited; both methods use the same class lock.
            synchronized (ThreadPoolProxyFactory.class) {
                if (mNormalThreadPoolProxy == null) {
                    mNormalThreadPoolProxy = new ThreadPoolProxy(5, 5);
                }
            }
        }
        return mNormalThreadPoolProxy;
    }

    /**
     * 下载的线程池: 同时下载的任务数为3, 其余等待
     */
    public static ThreadPoolProxy createDownloadThreadProxy() {
        if (mDownloadThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mDownloadThreadPoolProxy == null) {
                    mDownloadThreadPoolProxy = new ThreadPoolProxy(3, 3);
                }
            }
        }
        return mDownloadThreadPoolProxy;
    }
}

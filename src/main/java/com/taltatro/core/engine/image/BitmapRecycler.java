/*
 * Lazily created process-wide singleton that wraps a BitmapCache and forwards two heap adjustments
 * to its HeapTuner. boostHeap raises the minimum heap size and restoreHeap sets the target heap
 * utilization, and both do nothing when the tuner's reflective lookup failed.
 */
package com.taltatro.core.engine.image;

import com.taltatro.core.engine.image.runtime.HeapTuner;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Description: 图片缓存
 */
public final class BitmapRecycler {

    /**
     * 单例以及单例锁
     */
    private static BitmapRecycler instance = null;
    private static final ReentrantLock lock = new ReentrantLock();

    public static BitmapRecycler getInstance() {
        try {
            // The lock is taken before the null check, so concurrent first calls create exactly
            // one instance; every later call still pays for the lock.
            lock.lock();

            if (instance == null) {
                instance = new BitmapRecycler();
            }
        }
        finally {
            lock.unlock();
        }

        return instance;
    }

    /**
     * 缓存对象
     */
    private BitmapCache cache;

    /**
     * 私有构造函数
     */
    private BitmapRecycler() {
        super();
        // Creating the cache here triggers the VMRuntime reflection once, since this private
        // constructor only runs from getInstance.
        this.cache = new BitmapCache();
    }

    /**
     * 提升JVM最小堆大小
     */
    public final void boostHeap() {
        HeapTuner heapTuner = cache.getHeapTuner();
        heapTuner.raiseMinimumHeap();
    }

    /**
     * 设置JVM堆目标利用率
     */
    public final void restoreHeap() {
        HeapTuner heapTuner = cache.getHeapTuner();
        heapTuner.setHeapUtilization();
    }
}

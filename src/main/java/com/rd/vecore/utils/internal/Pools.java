/*
 * A fixed-capacity, synchronized object pool that works as a stack: release pushes an instance and
 * acquire pops the most recently released one.
 */
package com.rd.vecore.utils.internal;

/**
 * 对象池
 */
public final class Pools {

    /**
     * Only a container for the pool class, so it has no instances.
     */
    private Pools() {
    }

    /**
     * 线程安全的固定容量对象池
     */
    public static class SynchronizedPool<T> {
        private final Object[] mPool;
        private int mPoolSize;

        /**
         * Capacity is fixed at creation, must be at least 1, and the pool starts empty.
         */
        public SynchronizedPool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            mPool = new Object[maxPoolSize];
        }

        /**
         * @return 池中的对象，池空时为 null
         */
        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            if (mPoolSize > 0) {
                // Takes the top entry and clears its slot, so the pool no longer holds a reference
                // to the object it hands out.
                int last = mPoolSize - 1;
                T instance = (T) mPool[last];
                mPool[last] = null;
                mPoolSize--;
                return instance;
            }
            return null;
        }

        /**
         * @return 是否放入池中（池满时为 false）
         */
        public synchronized boolean release(T instance) {
            // An identity scan of the pooled slots rejects releasing the same object twice; it
            // costs time proportional to the pool size on every release.
            for (int i = 0; i < mPoolSize; i++) {
                if (mPool[i] == instance) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            if (mPoolSize < mPool.length) {
                mPool[mPoolSize] = instance;
                mPoolSize++;
                return true;
            }
            // When the pool is full, the instance is not kept and stays with the caller.
            return false;
        }
    }
}

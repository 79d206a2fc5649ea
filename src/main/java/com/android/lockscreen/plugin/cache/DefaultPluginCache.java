/*
 * Lazily creates one shared plugin cache under a static lock. reset empties the inherited bundles
 * and states, then drops the instance, so the next getInstance call builds a fresh one.
 */
package com.android.lockscreen.plugin.cache;

import com.android.lockscreen.plugin.core.base.AbstractPluginCache;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 默认的插件缓存实现（单例）
 *
 */
public final class DefaultPluginCache extends AbstractPluginCache {

	private static DefaultPluginCache instance = null;

	private static final ReentrantLock lock = new ReentrantLock();

	public static DefaultPluginCache getInstance() {
		DefaultPluginCache result;
		try {
			lock.lock();
			// The check runs under the lock so concurrent first calls get the same object.
			if (instance == null) {
				instance = new DefaultPluginCache();
			}
			result = instance;
		} finally {
			lock.unlock();
		}
		return result;
	}

	private DefaultPluginCache() {
	}

	@Override
	public final void reset() {
		this.bundles.clear();
		this.states.clear();
		lock.lock();
		try {
			instance = null;
		} finally {
			lock.unlock();
		}
	}

}

package com.taltatro.core.storage.cache;

import android.content.Context;

/**
 * 缓存目录管理(单例). SLApplication sets the directory once at start; the path alone is kept.
 */
public final class CacheDirectoryManager {

	private static volatile CacheDirectoryManager instance = null;

	private CacheDirectory cacheDirectory;

	public static CacheDirectoryManager getInstance() {
		if (instance == null) {
			synchronized (CacheDirectoryManager.class) {
				if (instance == null) {
					instance = new CacheDirectoryManager();
				}
			}
		}
		return instance;
	}

	private CacheDirectoryManager() {
	}

	public synchronized void init(Context context, CacheDirectory cacheDirectory) {
		this.cacheDirectory = cacheDirectory;
	}

	/** null until init has run */
	public CacheDirectory getCacheDirectory() {
		return cacheDirectory;
	}
}

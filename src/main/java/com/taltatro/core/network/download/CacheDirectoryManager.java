package com.taltatro.core.network.download;

import com.taltatro.core.download.task.DownloadTask;

import java.util.HashMap;

/**
 * The downloads now running, by URL, so a screen can find and follow one it did not start.
 */
public final class CacheDirectoryManager {

	private static CacheDirectoryManager instance = null;

	private final HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

	public static synchronized CacheDirectoryManager getInstance() {
		if (instance == null)
			instance = new CacheDirectoryManager();
		return instance;
	}

	/** The running download of url, or null. */
	public final synchronized DownloadTask findTask(String url) {
		return tasks.get(url);
	}

	public final synchronized void addTask(DownloadTask task) {
		tasks.put(task.getUrl(), task);
	}

	public final synchronized void removeTask(DownloadTask task) {
		if (tasks.get(task.getUrl()) == task)
			tasks.remove(task.getUrl());
	}
}

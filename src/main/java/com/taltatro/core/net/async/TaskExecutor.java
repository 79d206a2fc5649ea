package com.taltatro.core.net.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background executor shared by the request tasks: each Runnable runs off the calling thread.
 */
public final class TaskExecutor {

	private static TaskExecutor instance = null;

	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	public static synchronized TaskExecutor getInstance() {
		if (instance == null)
			instance = new TaskExecutor();
		return instance;
	}

	public final void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}

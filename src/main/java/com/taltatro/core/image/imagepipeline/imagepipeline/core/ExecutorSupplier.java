package com.taltatro.core.image.imagepipeline.imagepipeline.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池: the pipeline fetches and decodes on the download executor, and fetch listeners are
 * called there too.
 */
public class ExecutorSupplier {

	private static final int NUM_DOWNLOAD_THREADS = 3;

	private final ExecutorService downloadExecutor = Executors.newFixedThreadPool(NUM_DOWNLOAD_THREADS, new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "image-download-" + count.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		}
	});

	public Executor forDownloadImageFile() {
		return downloadExecutor;
	}
}

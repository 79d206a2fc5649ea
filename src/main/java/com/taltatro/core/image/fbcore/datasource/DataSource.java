package com.taltatro.core.image.fbcore.datasource;

import java.util.concurrent.Executor;

/**
 * The result of one pipeline request, delivered to subscribers on the executor each one names.
 */
public interface DataSource<T> {

	boolean isClosed();

	boolean isFinished();

	/** the latest result, or null */
	T getResult();

	Throwable getFailureCause();

	/** from 0 to 1 */
	float getProgress();

	/**
	 * Releases the result. Subscribers of an unfinished source are told of the cancellation.
	 * Returns false when it was closed already.
	 */
	boolean close();

	void subscribe(DataSubscriber<T> dataSubscriber, Executor executor);
}

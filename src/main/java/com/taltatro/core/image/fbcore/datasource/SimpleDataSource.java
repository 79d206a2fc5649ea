package com.taltatro.core.image.fbcore.datasource;

import com.taltatro.core.image.fbcore.common.references.CloseableReference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A data source that its producer completes by setResult, setFailure and setProgress. A result
 * that is a CloseableReference is owned by the source: getResult hands out a clone, which the
 * caller closes, and close releases the source's own reference.
 */
public class SimpleDataSource<T> implements DataSource<T> {

	private enum State {
		IN_PROGRESS, SUCCESS, FAILURE
	}

	private State state = State.IN_PROGRESS;
	private boolean closed = false;
	private T result = null;
	private Throwable failure = null;
	private float progress = 0;
	private final List<Object[]> subscribers = new ArrayList<Object[]>();

	public static <T> SimpleDataSource<T> create() {
		return new SimpleDataSource<T>();
	}

	@Override
	public synchronized boolean isClosed() {
		return closed;
	}

	@Override
	public synchronized boolean isFinished() {
		return state != State.IN_PROGRESS;
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized T getResult() {
		if (result instanceof CloseableReference) {
			return (T) ((CloseableReference<?>) result).clone();
		}
		return result;
	}

	@Override
	public synchronized Throwable getFailureCause() {
		return failure;
	}

	@Override
	public synchronized float getProgress() {
		return progress;
	}

	@Override
	public boolean close() {
		T oldResult;
		boolean finished;
		synchronized (this) {
			if (closed) {
				return false;
			}
			closed = true;
			oldResult = result;
			result = null;
			finished = state != State.IN_PROGRESS;
		}
		closeResult(oldResult);
		if (!finished) {
			notifySubscribers();
		}
		synchronized (this) {
			subscribers.clear();
		}
		return true;
	}

	@Override
	public void subscribe(DataSubscriber<T> dataSubscriber, Executor executor) {
		boolean notifyNow;
		synchronized (this) {
			if (closed) {
				return;
			}
			if (state == State.IN_PROGRESS) {
				subscribers.add(new Object[] { dataSubscriber, executor });
			}
			notifyNow = result != null || state != State.IN_PROGRESS;
		}
		if (notifyNow) {
			notifySubscriber(dataSubscriber, executor);
		}
	}

	/** isLast finishes the source. Returns false when it is closed or finished already. */
	public boolean setResult(T value, boolean isLast) {
		T oldResult;
		synchronized (this) {
			if (closed || state != State.IN_PROGRESS) {
				closeResult(value);
				return false;
			}
			oldResult = result;
			result = value;
			if (isLast) {
				state = State.SUCCESS;
				progress = 1;
			}
		}
		closeResult(oldResult);
		notifySubscribers();
		return true;
	}

	public boolean setFailure(Throwable throwable) {
		synchronized (this) {
			if (closed || state != State.IN_PROGRESS) {
				return false;
			}
			state = State.FAILURE;
			failure = throwable;
		}
		notifySubscribers();
		return true;
	}

	public boolean setProgress(float value) {
		synchronized (this) {
			if (closed || state != State.IN_PROGRESS || value < progress) {
				return false;
			}
			progress = value;
		}
		List<Object[]> copy;
		synchronized (this) {
			copy = new ArrayList<Object[]>(subscribers);
		}
		for (final Object[] pair : copy) {
			@SuppressWarnings("unchecked")
			final DataSubscriber<T> subscriber = (DataSubscriber<T>) pair[0];
			((Executor) pair[1]).execute(new Runnable() {
				@Override
				public void run() {
					subscriber.onProgressUpdate(SimpleDataSource.this);
				}
			});
		}
		return true;
	}

	private void closeResult(T value) {
		if (value instanceof CloseableReference) {
			((CloseableReference<?>) value).close();
		}
	}

	private void notifySubscribers() {
		List<Object[]> copy;
		synchronized (this) {
			copy = new ArrayList<Object[]>(subscribers);
		}
		for (Object[] pair : copy) {
			@SuppressWarnings("unchecked")
			DataSubscriber<T> subscriber = (DataSubscriber<T>) pair[0];
			notifySubscriber(subscriber, (Executor) pair[1]);
		}
	}

	private void notifySubscriber(final DataSubscriber<T> subscriber, Executor executor) {
		final boolean failed;
		final boolean cancelled;
		synchronized (this) {
			failed = state == State.FAILURE;
			cancelled = closed && state == State.IN_PROGRESS;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (failed) {
					subscriber.onFailure(SimpleDataSource.this);
				} else if (cancelled) {
					subscriber.onCancellation(SimpleDataSource.this);
				} else {
					subscriber.onNewResult(SimpleDataSource.this);
				}
			}
		});
	}
}

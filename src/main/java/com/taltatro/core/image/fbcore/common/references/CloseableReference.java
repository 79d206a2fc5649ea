package com.taltatro.core.image.fbcore.common.references;

import java.io.Closeable;
import java.io.IOException;

/**
 * A counted handle on a Closeable value. Each clone adds a reference, each close drops one, and
 * the value itself is closed when the last reference goes.
 */
public final class CloseableReference<T extends Closeable> implements Cloneable, Closeable {

	private static final class SharedReference<T extends Closeable> {
		private final T value;
		private int refCount = 1;

		SharedReference(T value) {
			this.value = value;
		}

		synchronized void addReference() {
			refCount++;
		}

		void deleteReference() {
			synchronized (this) {
				if (--refCount > 0) {
					return;
				}
			}
			try {
				value.close();
			} catch (IOException ignored) {
			}
		}
	}

	private final SharedReference<T> shared;
	private boolean closed = false;

	private CloseableReference(SharedReference<T> shared) {
		this.shared = shared;
	}

	/** null gives null */
	public static <T extends Closeable> CloseableReference<T> of(T value) {
		return value == null ? null : new CloseableReference<T>(new SharedReference<T>(value));
	}

	public synchronized T get() {
		if (closed) {
			throw new IllegalStateException("CloseableReference is closed");
		}
		return shared.value;
	}

	@Override
	public synchronized CloseableReference<T> clone() {
		if (closed) {
			throw new IllegalStateException("CloseableReference is closed");
		}
		shared.addReference();
		return new CloseableReference<T>(shared);
	}

	@Override
	public void close() {
		synchronized (this) {
			if (closed) {
				return;
			}
			closed = true;
		}
		shared.deleteReference();
	}

	public static void closeSafely(CloseableReference<?> ref) {
		if (ref != null) {
			ref.close();
		}
	}
}

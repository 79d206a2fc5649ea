/*
 * Keeps one process-wide list of listeners and hands every pair of image views it is given to each
 * registered listener, in the order they were added.
 */
package com.taltatro.core.engine.lock.controller;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class ImagePairNotifier {
	private final ArrayList<ImagePairListener> listeners;

	private ImagePairNotifier() {
		this.listeners = new ArrayList<ImagePairListener>();
	}

	private static ImagePairNotifier instance 	= null;
	private static final ReentrantLock lock = 	new ReentrantLock();
	/**
	 * The lock makes sure the instance is created once even when threads ask at the same moment,
	 * and later calls get that same instance.
	 */
	public static ImagePairNotifier getInstance() {
		try {
			lock.lock();
			if (instance == null) {
				instance = new ImagePairNotifier();
			}
		} finally {
			lock.unlock();
		}
		return instance;
	}

	public final synchronized void notifyListeners(ImageView v1, ImageView v2) {
		for (ImagePairListener listener : listeners) {
			listener.onImagesChanged(v1, v2);
		}
	}

	public final synchronized void addListener(ImagePairListener listener) {
		// A listener that is already registered is skipped, so adding it twice still gets it only
		// one call per notification.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public interface ImagePairListener {
		void onImagesChanged(ImageView v1, ImageView v2);
	}
}

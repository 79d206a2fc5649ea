/*
 * Exposes the wrapped LockScreenView's context and its unlockCallback field, reading the field on
 * each call rather than caching it.
 */
package com.taltatro.core.engine.lock;

import android.content.Context;

final class ViewContextProvider extends UnlockCallbackProvider {
	final LockScreenView view;

	ViewContextProvider(LockScreenView view) {
		this.view = view;
	}

	@Override
	public final Context getContext() {
		return view.context;
	}

	@Override
	public final UnlockCallback getListener() {
		return view.unlockCallback;
	}
}

/*
 * Unlock callback whose two methods do nothing, so unlock and dismiss requests through it are
 * ignored.
 */
package com.taltatro.core.engine.lock;

import android.content.Intent;

final class NoOpViewEventListener implements UnlockCallback {
	final LockScreenView view;

	NoOpViewEventListener(LockScreenView view) {
		this.view = view;
	}

	@Override
	public final void unlocked(Intent intent, int lockMode) {
	}

	@Override
	public final void dismiss() {
	}
}

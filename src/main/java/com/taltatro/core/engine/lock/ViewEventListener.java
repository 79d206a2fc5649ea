/*
 * Turns unlock requests from the lock-screen content into StateCallback actions, refusing them
 * while the current mode is secure.
 */
package com.taltatro.core.engine.lock;

import android.content.Intent;

import com.taltatro.core.DebugLog;

final class ViewEventListener implements UnlockCallback {
	final LockScreenView view;

	ViewEventListener(LockScreenView view) {
		this.view = view;
	}

	@Override
	public final void unlocked(Intent intent, int lockMode) {
		
		if (view.currentMode.isSecure()) {
			if (LockScreenView.debugEnabled) 
				DebugLog.debug("2345LockScreenEngine", "current locker mode is secure ,need to unlocker first .");
		} else {
			if (LockScreenView.debugEnabled) 
				DebugLog.info("2345LockScreenEngine", "setPendingIntent flag:" + lockMode);
			// A non-null intent wins and lockMode is ignored. Otherwise 0 to 3 select plain
			// unlock, camera, dialer or messages, and any other value does nothing.
			if (intent != null) {
				view.stateCallback.launchPendingIntent(intent);
			} else {
				switch (lockMode) {
				case 0:
					view.stateCallback.unlock();
					break;
				case 1:
					view.stateCallback.unlockToCamera();
					break;
				case 2:
					view.stateCallback.unlockToDialer();
					break;
				case 3:
					view.stateCallback.unlockToMessages();
					break;
				}
			}
		}
	}

	@Override
	public final void dismiss() {
		view.notifyViewCallback();
	}
}

package com.taltatro.core.engine.lock;

import com.taltatro.core.DebugLog;

/**
 * Second phase of hide, posted on the host view 500 ms after the host was hidden.
 */
final class HideRunnable implements Runnable {
	final LockScreenViewManager manager;
	private final LockScreenView lastView;

	HideRunnable(LockScreenViewManager manager, LockScreenView lastView) {
		this.manager = manager;
		this.lastView = lastView;
	}
	
	@Override
	public final void run() {
		// Holds the manager lock so this does not interleave with show or the screen on/off
		// calls. If any step throws, the remaining steps, including reset(), are skipped.
		synchronized (manager) {
			if (LockScreenViewManager.DEBUG) {
				DebugLog.info("LockScreenViewManger", "hide() runnable lastView=" + lastView);
			}
			
			try {
				lastView.release();
				manager.callback.onLockScreenHidden();
				manager.hostLayout.removeView(lastView);
				manager.reset();
			} catch (Exception e) {
				if (LockScreenViewManager.DEBUG) {
					DebugLog.error("LockScreenViewManger", "hide() runnable exception:" + e.getMessage());
				}
			}
		}
	}
}

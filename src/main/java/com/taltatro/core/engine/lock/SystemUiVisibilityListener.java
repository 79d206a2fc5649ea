/*
 * Watches the host layout's system UI flags and, when fullscreen is lost, schedules
 * ViewManagerHandler to restore it.
 */
package com.taltatro.core.engine.lock;

import android.view.View;

import com.taltatro.core.DebugLog;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	final LockScreenViewManager manager;
	
	SystemUiVisibilityListener(LockScreenViewManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
		if (LockScreenViewManager.DEBUG) {
			DebugLog.info("LockScreenViewManger", "onSystemUiVisibilityChange called with visibility " + visibility);
		}

		// Only the fullscreen bit matters here; changes to other flags leave the layout alone.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			try {
				// Removing the pending message first means a burst of visibility changes yields
				// one restore, 100 ms after the last change.
				manager.hideHandler.removeMessages(ViewManagerHandler.SYSTEMUI_VISIBILITY_CHANGE);
				manager.hideHandler.sendEmptyMessageDelayed(ViewManagerHandler.SYSTEMUI_VISIBILITY_CHANGE, 100L);
				if (LockScreenViewManager.DEBUG) {
					DebugLog.info("LockScreenViewManger", "current system ui is " + manager.hostLayout.getSystemUiVisibility());
				}
			} catch (Exception e) {
				//empty
			}
		}
	}
}

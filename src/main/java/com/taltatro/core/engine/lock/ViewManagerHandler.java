/*
 * Restores fullscreen on the lock screen after SystemUiVisibilityListener reports it lost. It
 * re-applies the flags, pushes the layout params to the window and returns focus to the lock view.
 */
package com.taltatro.core.engine.lock;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.taltatro.core.DebugLog;

final class ViewManagerHandler extends Handler {
	final LockScreenViewManager manager;
	
	/**
	 * The implicit no-argument super constructor binds this handler to the constructing thread's
	 * Looper.
	 */
	ViewManagerHandler(LockScreenViewManager manager) {
		this.manager = manager;
	}

	public static final int SYSTEMUI_VISIBILITY_CHANGE = 1;

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case SYSTEMUI_VISIBILITY_CHANGE:
			try {
				manager.hostLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
				// Failures here are only logged, so a failed restore is not retried until the next
				// visibility change.
				manager.viewManager.updateViewLayout(manager.hostLayout, manager.layoutParams);
				if (manager.lockScreenView != null) {
					manager.lockScreenView.requestFocus();
				}
			} catch (Exception e) {
				if (LockScreenViewManager.DEBUG) {
					DebugLog.error("LockScreenViewManger", "mSystemUiVisibilityHandler handle exception:" + e.getMessage());
				}
			}
			break;
		}
	}
}

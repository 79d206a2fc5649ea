package com.android.lockscreen2345.default_locker;

/**
 * Forwards the door closing to the locker view's lock engine, if one is set.
 */
final class DefaultLockerPullListener implements PullDoorListener {
	final DefaultLockerView view;

	DefaultLockerPullListener(DefaultLockerView view) {
		this.view = view;
	}

	@Override
	public final void onClosed() {
		if (this.view.engine != null) {
			this.view.engine.dismiss();
		}
	}
}

/*
 * Drops any click that arrives within 500 ms of the last accepted click and forwards the rest to
 * onClicked. Rejected clicks do not restart the window, and the zero start time lets the first
 * click through.
 */
package com.android.lockscreen2345.view;

import android.view.View;

public abstract class DebouncedClickListener implements
		View.OnClickListener {

	private static int MIN_WAIT_TIME = 500;
	private long mLastClickedTime = 0;

	public abstract void onClicked(View v);

	@Override
	public final void onClick(View v) {

		long currentTime = System.currentTimeMillis();

		if (currentTime - this.mLastClickedTime < MIN_WAIT_TIME) {
			return;
		}

		this.mLastClickedTime = currentTime;

		onClicked(v);
	}
}

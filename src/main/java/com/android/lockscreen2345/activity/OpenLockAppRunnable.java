/*
 * Delayed task posted by DismissAndOpenClickListener; it sends the com.lockscreen.dolocker
 * broadcast, using that listener's activity as the context.
 */
package com.android.lockscreen2345.activity;

import com.taltatro.core.device.CommonTools;

final class OpenLockAppRunnable implements Runnable {

	final DismissAndOpenClickListener clickListener;

	OpenLockAppRunnable(DismissAndOpenClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
        CommonTools.sendBroadcastAction(clickListener.activity, "com.lockscreen.dolocker");
	}
}

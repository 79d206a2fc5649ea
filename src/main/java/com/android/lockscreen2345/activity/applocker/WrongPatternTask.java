package com.android.lockscreen2345.activity.applocker;

/**
 * Runs on its own thread: leaves the wrong pattern on screen for a moment, then clears it on the
 * UI thread.
 */
final class WrongPatternTask implements Runnable {
	final NineGridActivity activity;

	WrongPatternTask(final NineGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.lockPatternView != null) {
					activity.lockPatternView.clearPattern();
				}
			}
		});
	}
}

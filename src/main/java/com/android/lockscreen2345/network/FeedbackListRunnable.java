/*
 * Adapts the feedback list HttpTask to Runnable so TaskExecutor can execute it.
 */
package com.android.lockscreen2345.network;

import com.taltatro.core.net.http.HttpTask;

final class FeedbackListRunnable implements Runnable {

	private final HttpTask request;

	FeedbackListRunnable(HttpTask r) {
		this.request = r;
	}

	@Override
	public final void run() {
		this.request.execute();
	}
}

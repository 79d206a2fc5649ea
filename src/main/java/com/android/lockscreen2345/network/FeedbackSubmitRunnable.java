/*
 * Adapts the feedback report HttpTask to Runnable, and run only executes that request.
 */
package com.android.lockscreen2345.network;

import com.taltatro.core.net.http.HttpTask;

final class FeedbackSubmitRunnable implements Runnable {

	private final HttpTask request;

	FeedbackSubmitRunnable(HttpTask r) {
		request = r;
	}

	@Override
	public final void run() {
        request.execute();
	}
}

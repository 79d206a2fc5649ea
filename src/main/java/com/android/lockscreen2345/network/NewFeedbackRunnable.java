/*
 * Adapts the new feedback check HttpTask to Runnable so TaskExecutor can run it.
 */
package com.android.lockscreen2345.network;

import com.taltatro.core.net.http.HttpTask;

final class NewFeedbackRunnable implements Runnable {

    private final HttpTask request;

    NewFeedbackRunnable(HttpTask r) {
        request = r;
    }

    @Override
    public final void run() {
        request.execute();
    }
}

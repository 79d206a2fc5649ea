/*
 * Adapts a LockListTask page request to Runnable. It holds the task beside the request, but run
 * only executes the request.
 */
package com.android.lockscreen2345.network;

import com.taltatro.core.net.http.HttpTask;

final class LockListRunnable implements Runnable {

    final LockListTask task;
    private final HttpTask request;

    LockListRunnable(LockListTask task, HttpTask request1) {
        this.task = task;
        this.request = request1;
    }

    @Override
    public final void run() {
        request.execute();
    }
}

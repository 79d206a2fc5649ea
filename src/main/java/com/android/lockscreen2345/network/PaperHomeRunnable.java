/*
 * Adapts a PaperHomeTask page request to Runnable. It holds the task beside the request, but run
 * only executes the request.
 */
package com.android.lockscreen2345.network;

import com.taltatro.core.net.http.HttpTask;

final class PaperHomeRunnable implements  Runnable {

    final PaperHomeTask task;
    private final HttpTask request;

    PaperHomeRunnable(PaperHomeTask paperHomeTask, HttpTask request1) {
        this.task = paperHomeTask;
        this.request = request1;
    }

    @Override
    public final void run() {
        request.execute();
    }
}

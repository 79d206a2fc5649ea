/*
 * Adapts an HttpTask to Runnable and also holds a CateListTask reference, but run only executes
 * the request.
 */
package com.android.lockscreen2345.network;

import com.taltatro.core.net.http.HttpTask;

final class TaskRunnable implements Runnable {

    final CateListTask task;
    private final HttpTask request;

    TaskRunnable(CateListTask cateListTask, HttpTask r) {
        this.task = cateListTask;
        this.request = r;
    }

    @Override
    public final void run() {
        this.request.execute();
    }
}

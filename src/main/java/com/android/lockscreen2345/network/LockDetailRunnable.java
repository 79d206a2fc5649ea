/*
 * Adapts a lock style HttpTask to Runnable so TaskExecutor can run it.
 */
package com.android.lockscreen2345.network;

import com.taltatro.core.net.http.HttpTask;

final class LockDetailRunnable implements Runnable {

    private final HttpTask request;

    LockDetailRunnable(HttpTask r) {
        request = r;
    }

    @Override
    public final void run() {
        request.execute();
    }
}

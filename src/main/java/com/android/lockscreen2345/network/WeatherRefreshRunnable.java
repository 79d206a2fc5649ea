/*
 * Adapts the mode 1 weather HttpTask to Runnable so TaskExecutor can run it.
 */
package com.android.lockscreen2345.network;

import com.taltatro.core.net.http.HttpTask;

final class WeatherRefreshRunnable implements Runnable {

    private final HttpTask request;

    WeatherRefreshRunnable(HttpTask r) {
        this.request = r;
    }

    @Override
    public final void run() {
        this.request.execute();
    }
}

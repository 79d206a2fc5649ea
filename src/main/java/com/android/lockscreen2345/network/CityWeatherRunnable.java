/*
 * Wraps a prepared HttpTask as a Runnable so TaskExecutor can run the city-name weather request,
 * and run only executes that request.
 */
package com.android.lockscreen2345.network;

import com.taltatro.core.net.http.HttpTask;

final class CityWeatherRunnable implements Runnable {

    private final HttpTask request;

    CityWeatherRunnable(HttpTask r) {
        this.request = r;
    }

    @Override
    public final void run() {
        this.request.execute();
    }
}

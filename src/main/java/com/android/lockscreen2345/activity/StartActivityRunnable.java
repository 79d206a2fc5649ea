/*
 * Wraps an intent and starts it from the held EmptyActivity when run, so the launch can be posted
 * as any Runnable.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;

/**
 *
 * 启动指定组件
 */
final class StartActivityRunnable implements Runnable {

    final EmptyActivity activity;
    private final Intent intent;

    StartActivityRunnable(EmptyActivity a, Intent in) {
        activity = a;
        intent = in;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
    }
}

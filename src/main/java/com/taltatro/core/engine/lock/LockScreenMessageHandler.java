/*
 * Passes tracker messages to InterruptMonitor's static handlers: code 1 with an Integer state,
 * code 2 with a String.
 */
package com.taltatro.core.engine.lock;

import android.os.Handler;
import android.os.Message;

final class LockScreenMessageHandler extends Handler {
    final InterruptMonitor tracker;

    /**
     * Handler's no-argument constructor binds to the constructing thread's looper, so that thread
     * must have one.
     */
    LockScreenMessageHandler(InterruptMonitor tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                InterruptMonitor.dispatchAlarmStateChanged(this.tracker, (Integer) msg.obj);
                break;
            case 2:
                InterruptMonitor.handlePhoneStateChanged(this.tracker, (String) msg.obj);
                break;
            default:
                break;
        }
    }
}

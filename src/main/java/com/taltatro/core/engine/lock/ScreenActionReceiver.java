/*
 * Turns matching broadcasts into state messages for InterruptMonitor: the action is looked up in
 * InterruptMonitor.alarmActions, and the first hit posts message 1 with a status code to the
 * tracker's handler, which passes it to dispatchAlarmStateChanged.
 */
package com.taltatro.core.engine.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import com.taltatro.core.DebugLog;

final class ScreenActionReceiver extends BroadcastReceiver {
    final InterruptMonitor tracker;

    ScreenActionReceiver(InterruptMonitor tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (InterruptMonitor.debug) {
            DebugLog.debug("SampleLockScreenEngine", "receiver broadcast :" + action);
        }
        // A null or empty action posts nothing.
        if (!TextUtils.isEmpty(action)) {
            for (int type = 0; type < 2; type++) {
                String[][] actions;
                int status;
                // Pass 0 scans row 0 and reports status 2; pass 1 scans row 1 and reports status
                // 1. An action found only in row 1, for example, yields status 1.
                if (type == 0) {
                    status = 2;
                    actions = InterruptMonitor.alarmActions;
                } else {
                    status = 1;
                    actions = InterruptMonitor.alarmActions;
                }
                String[] stringArr = actions[type];
                for (String value : stringArr) {
                    if (value.equals(action)) {
                        Message msg = this.tracker.handler.obtainMessage(1, Integer.valueOf(status));
                        this.tracker.handler.sendMessage(msg);
                        return;
                    }
                }
            }
        }
    }
}

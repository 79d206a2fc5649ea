/*
 * Reacts to system broadcasts by starting the lock-screen service through DaemonController. Boot
 * completion always starts it with type 1. Media, user-present, bluetooth and network broadcasts
 * start it with type 0 only while isBootCompletedPending is true. Shutdown, reboot and every other
 * action do nothing.
 */
package com.taltatro.core.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class FastBootReceiver extends BroadcastReceiver {

    private static final String TAG = "FastBootReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent and an empty action take the same path and are only logged.
        String action = intent == null ? null : intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Log.v(TAG, "onReceive action is null....");
            return;
        } else {
            Log.d(TAG, "FastBootReceiver receive action :" + action);
            if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
                // Flags are set before the start, so any broadcast handled afterwards finds
                // nothing pending.
                DaemonController.markBootCompleted();
                DaemonController.getInstance(context).startDaemon(1);
            } else if (("android.intent.action.MEDIA_EJECT".equals(action))
                    || ("android.intent.action.MEDIA_MOUNTED".equals(action))
                    || ("android.intent.action.MEDIA_UNMOUNTED".equals(action))
                    || ("android.intent.action.MEDIA_REMOVED".equals(action))
                    || ("android.intent.action.MEDIA_CHECKING".equals(action))) {
                // Once any branch has set the flags, later broadcasts of these kinds start nothing
                // until the process restarts and the static flags return to false.
                if(DaemonController.isBootCompletedPending()) {
                    DaemonController.markBootCompleted();
                    DaemonController.getInstance(context).startDaemon(0);
                }
            } else if ("android.intent.action.USER_PRESENT".equals(action)) {
                if(DaemonController.isBootCompletedPending()) {
                    DaemonController.markBootCompleted();
                    DaemonController.getInstance(context).startDaemon(0);
                }
            } else if ("android.intent.action.ACTION_SHUTDOWN".equals(action) || "android.intent.action.REBOOT".equals(action)) {
                //关机或重启时不处理
            } else if ("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED".equals(action)) {
                if(DaemonController.isBootCompletedPending()) {
                    DaemonController.markBootCompleted();
                    DaemonController.getInstance(context).startDaemon(0);
                }
            } else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action) || "android.net.conn.CONNECTIVITY_CHANGE".equals(action)
                    || "android.net.wifi.STATE_CHANGE".equals(action) || "android.intent.action.ANY_DATA_STATE".equals(action)) {
                if(DaemonController.isBootCompletedPending()) {
                    DaemonController.markBootCompleted();
                    DaemonController.getInstance(context).startDaemon(0);
                }
            }
        }
    }

}

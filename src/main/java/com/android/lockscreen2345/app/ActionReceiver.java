/*
 * Turns the service's broadcasts into messages on LockScreenService's handler, so the work runs on
 * that handler's looper rather than in onReceive. Each accepted action has its own message code:
 * screen on 1, screen off 2, app-locker change 3, lock request 5, guide alarm 12 and wallpaper
 * update 13. Any other action is ignored, and only the app-locker change carries a payload.
 */
package com.android.lockscreen2345.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.taltatro.core.DebugLog;

final class ActionReceiver extends BroadcastReceiver {
    final LockScreenService service;

    ActionReceiver(LockScreenService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or a null action is ignored.
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            final int what;
            Object obj = null;
            if (LockScreenService.debugEnabled) {
                DebugLog.debug("LockScreenService", new StringBuilder("receivce action :").append(action).toString());
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                if (LockScreenService.debugEnabled) {
                    DebugLog.debug("time_add_locksreen", new StringBuilder("received screen on broadcast current time is :").append(System.currentTimeMillis()).toString());
                }
                what = 1;
                // Before each send, pending messages with the same code are removed, so a burst of
                // the same broadcast leaves only the newest one queued.
                service.handler.removeMessages(what);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (LockScreenService.debugEnabled) {
                    DebugLog.debug("time_add_locksreen", new StringBuilder("received screen off broadcast current time is :").append(System.currentTimeMillis()).toString());
                }
                what = 2;
                service.handler.removeMessages(what);
            } else if ("com.lockscreen.app_locker_apply_changed".equals(action)) {
                what = 3;
                // The extra is an int, not a boolean: 1 means true, and any other value or a
                // missing extra (default 0) means false.
                boolean appLockApplyChanged = intent.getIntExtra("app_locker_apply_changed", 0) == 1;
                obj = Boolean.valueOf(appLockApplyChanged);
                service.handler.removeMessages(what);
            } else if ("com.lockscreen.dolocker".equals(action)) {
                what = 5;
                service.handler.removeMessages(what);
            } else if ("com.taltatro.action.guide_alarm".equals(action)) {
                what = 12;
                service.handler.removeMessages(what);
            } else if ("com.taltatro.action.time_to_update_default_wallpaper_value".equals(action)) {
                what = 13;
                service.handler.removeMessages(what);
            } else {
                return;
            }

            // what is assigned on every branch that reaches here, since the final else returns.
            Message msg = service.handler.obtainMessage(what, obj);
            service.handler.sendMessage(msg);
        }
    }
}

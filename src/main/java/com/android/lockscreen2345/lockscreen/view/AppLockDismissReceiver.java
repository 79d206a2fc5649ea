/*
 * Broadcast receiver that asks the owning app-lock view's engine to dismiss the lock view whenever
 * a broadcast arrives without a nonzero "app_locker_apply_changed" value.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

final class AppLockDismissReceiver extends BroadcastReceiver {

    final BaseAppLockViewImpl owner;

    AppLockDismissReceiver(BaseAppLockViewImpl base) {
        owner = base;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, so a broadcast that carries no such extra also dismisses;
        // any nonzero value is ignored.
        int action = intent.getIntExtra("app_locker_apply_changed", 0);
        if (action == 0) {
            if (AppConfig.DEBUG) {
                DebugLog.debug("AppLockView", "mDismissReceiver dimiss lockscreen view .....");
            }
            if (owner.engine != null) {
                owner.engine.dismiss();
            }
        }
    }

}

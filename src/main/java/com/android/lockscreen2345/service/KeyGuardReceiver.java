/*
 * Starts LockScreenService when a package is removed, replaced or restarted and no running
 * instance of that service is found.
 */
package com.android.lockscreen2345.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taltatro.core.device.CommonTools;
import com.taltatro.engine.lock.LockScreenService;

public class KeyGuardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("KeyGuardReceiver", "onReceive action:" + intent.getAction());
        boolean isUpdate = false;
        // Any other action leaves isUpdate false, and the receiver does nothing.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) || Intent.ACTION_PACKAGE_RESTARTED.equals(intent.getAction())) {
            isUpdate = true;
        }
        if (isUpdate) {
            if (intent.getAction() != null && !"".equals(intent.getAction())) {
                // The running check matches on this fully qualified class name string, so it must
                // equal LockScreenService's real name.
                boolean serviceRunning = CommonTools.isServiceRunning(context, "com.taltatro.engine.lock.LockScreenService");
                if(!serviceRunning){
                    context.startService(new Intent(context, LockScreenService.class));
                }
            }
        }
    }
}

/*
 * Starts the daemon through DaemonController whenever a package is removed, replaced or restarted;
 * other actions do nothing.
 */
package com.android.lockscreen2345.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.daemon.DaemonController;

/**
 * 广播接收类，用于监听应用程序卸载、替换、重启事件，并启动守护进程
 */
public class PackageStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppConfig.debug) {
            DebugLog.debug("KeyGuardReceiver", "onReceive action:" + intent.getAction());
        }
        boolean isChangePackageAction = (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) || Intent.ACTION_PACKAGE_RESTARTED
                .equals(intent.getAction()));
        if (isChangePackageAction && intent.getAction() != null && !"".equals(intent.getAction())) {
            // Argument 0 is passed for every qualifying action, so the three package actions are
            // not told apart.
            DaemonController.getInstance(context).startDaemon(0);
        }
    }
}

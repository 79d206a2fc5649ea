/*
 * Runnable that asks DaemonReceiver whether the daemon is installed and, if it is not, calls
 * initDaemon with a process name, DaemonService's class path and its static start method, and 30.
 */
package com.taltatro.core.daemon;

import android.util.Log;

/**
 * 首先检测daemon是否安装，如果是已安装直接返回；否则安装daemon
 */
final class DaemonInstallTask implements Runnable {

    final DaemonReceiver receiver;

    DaemonInstallTask(DaemonReceiver daemonReceiver) {
        receiver = daemonReceiver;
    }

    @Override
    public final void run() {
        if (!DaemonReceiver.isDaemonInstalled()) {
            Log.i("Daemon", "install daemon...");
            DaemonReceiver.initDaemon("com.android.lockscreen2345:keyguardService", "com/taltatro/core/daemon/DaemonService", "doStartService", 30);
        }
    }


}

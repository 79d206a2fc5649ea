package com.taltatro.core.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到com.i2345.lockscreen.install_daemeon.receiver后在后台线程中安装daemon
 * <p>
 * The daemon itself is a native program (see DaemonNative): it watches the given process and
 * calls the given static method again when that process is gone.
 */
public final class DaemonReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        new Thread(new DaemonInstallTask(this)).start();
    }

    static boolean isDaemonInstalled() {
        return DaemonNative.isDaemonInstalled();
    }

    /**
     * @param processName the process to watch
     * @param className   the class to run, slash-separated
     * @param methodName  its static method to call
     * @param seconds     the check interval
     */
    static void initDaemon(String processName, String className, String methodName, int seconds) {
        DaemonNative.initDaemon(processName, className, methodName, seconds);
    }
}

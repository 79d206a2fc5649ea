package com.taltatro.core.daemon;

import android.util.Log;

/**
 * Stand-in for the native daemon installer (a device-side native program, not in the project).
 * On a phone it forks a native watcher that checks the given process every few seconds and
 * calls the given static method through app_process when the process is gone. Here no process is
 * forked: the request is kept, so the daemon counts as installed for the rest of this process.
 */
final class DaemonNative {

    private static String watchedProcess;

    private DaemonNative() {
    }

    static synchronized boolean isDaemonInstalled() {
        return watchedProcess != null;
    }

    static synchronized void initDaemon(String processName, String className, String methodName, int seconds) {
        watchedProcess = processName;
        Log.i("Daemon", "daemon stand-in: watch " + processName + " every " + seconds + "s, restart by "
                + className + "." + methodName);
    }
}

/*
 * Creates one shared controller on first use and uses it to start the lock-screen service through
 * an explicit intent that records how the start was triggered. Two static flags record whether a
 * start after boot has already happened. Receivers read them with isBootCompletedPending and set
 * them with markBootCompleted before they call startDaemon. The static ReentrantLock guards both
 * creating the singleton and each start.
 */
package com.taltatro.core.daemon;

import android.content.Context;
import android.content.Intent;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;

import java.util.concurrent.locks.ReentrantLock;

public class DaemonController {

    /**
     * Created lazily under the lock; it keeps the Context from the first call.
     */
    private static DaemonController instance = null;
    /**
     * Set only together with updateCompleted in markBootCompleted, so in the shown code the two
     * flags always hold the same value.
     */
    private static boolean bootCompleted = false;
    private static boolean updateCompleted = false;


    private static final ReentrantLock lock = new ReentrantLock();

    private final Context context;

    /**
     * Each call after the first returns the same instance and ignores its context argument.
     */
    public static DaemonController getInstance(Context context) {
        try {
            lock.lock();
            if (instance == null) {
                instance = new DaemonController(context);
            }

        } finally {
            lock.unlock();
        }
        return instance;
    }

    private DaemonController(Context context) {
        this.context = context;
    }

    /**
     * 启动锁屏主服务
     * bootType 是开机启动还是其他的广播动作
     */
    public final void startDaemon(int bootType) {
        try {
            if (AppConfig.debugEnabled) {
                DebugLog.verbose("DaemonService", "start Daemon start .........");
            }
            // The lock is taken after the debug log, so two starts never run at once; the early
            // return below still passes through finally and releases it.
            lock.lock();
            // Setting the flags here means later broadcasts that check isBootCompletedPending stop
            // starting the service again.
            DaemonController.markBootCompleted();

            // With bootType 1 (boot) the running check is skipped and the service is always
            // started; with any other value, e.g. 0 from a network broadcast, nothing is sent if
            // the service is already listed as running.
            if (bootType != 1) {   //如果不是开机启动的
                if (CommonTools.isServiceRunning(context, "com.android.lockscreen2345.app.LockScreenService")) {
                    if (AppConfig.debugEnabled) {
                        DebugLog.info("DaemonService", "-------LockScreenService is running------");
                    }
                    return;
                }
            }
            Intent lockScreenIntent = new Intent();
            lockScreenIntent.setClassName("com.android.lockscreen2345",
                    "com.android.lockscreen2345.app.LockScreenService");
            lockScreenIntent.setAction("com.taltatro.start_lockscreen_service");
            // Lets the service tell a boot start (1) from other starts (0).
            lockScreenIntent.putExtra("com.taltatro.action.boot_completed", bootType);
            context.startService(lockScreenIntent);
            if (AppConfig.debugEnabled) {
                DebugLog.verbose("DaemonService", "start Daemon end .........");
            }
        }  finally {
            lock.unlock();
        }
    }

    public static boolean isBootCompletedPending() {
        if (AppConfig.debugEnabled) {
            DebugLog.debug("daemon", "checkIsHaveBootCompleted isHaveBootCompleted:" + bootCompleted + "----isUpdateBootCompleted:" + updateCompleted);
        }
        // True while either flag is false; because both are set together, this is true until the
        // first markBootCompleted and false after it.
        return !bootCompleted || !updateCompleted;
    }

    public static void markBootCompleted() {
        // Uses the class monitor, not the ReentrantLock, so it does not wait on a startDaemon that
        // is running.
        synchronized (DaemonController.class) {
            bootCompleted = true;
            updateCompleted = true;
        }
    }

}

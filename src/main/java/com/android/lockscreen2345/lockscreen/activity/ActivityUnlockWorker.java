/*
 * Background task started by ActivityLockCallback.dismiss that marks the current plugin as no
 * longer on its first init and saves it through LockerDataManager. A null plugin means no update.
 * Any exception is caught and logged only in debug builds, so it never escapes the thread.
 */
package com.android.lockscreen2345.lockscreen.activity;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.manager.LockerDataManager;
import com.taltatro.core.engine.lock.plugin.PluginMode;

/**
 * 更新解锁动作
 */
final class ActivityUnlockWorker implements Runnable {
    final ActivityLockCallback owner;

    ActivityUnlockWorker(ActivityLockCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            PluginMode plugin = LockerDataManager.getInstance().getCurrentPlugin();
            if (plugin != null) {
                plugin.setFirstInit(false);
                LockerDataManager.getInstance().updatePlugin(plugin);
            }
        } catch (Exception e) {
            if (AppConfig.debug) {
                DebugLog.debug("LockScreenDone ", "updateLockerInfo get exception:" + e.getMessage());
            }
        }
    }
}

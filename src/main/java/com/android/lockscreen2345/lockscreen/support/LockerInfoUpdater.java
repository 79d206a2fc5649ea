/*
 * Background task started by UnlockCallback.onUnlock that clears the current plugin's first-init
 * flag and stores the plugin through LockerDataManager; ActivityUnlockWorker does the same for the
 * activity path. A null plugin skips the update, and exceptions are caught and logged only in
 * debug builds.
 */
package com.android.lockscreen2345.lockscreen.support;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.manager.LockerDataManager;
import com.taltatro.core.engine.lock.plugin.PluginMode;

final class LockerInfoUpdater implements Runnable {
    final UnlockCallback owner;

    LockerInfoUpdater(UnlockCallback owner) {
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

/*
 * Plugin service callback held by LockerManager and passed to each plugin view it creates. It only
 * writes verbose log lines, and only when LockerManager.debug is set.
 */
package com.android.lockscreen2345.lockscreen;

import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.taltatro.core.DebugLog;
import com.taltatro.sdk.PluginServiceCallback;

final class LockerServiceCallback implements PluginServiceCallback {
    final LockerManager manager;
    
    LockerServiceCallback(final LockerManager managerIns) {
       manager = managerIns;
   }
    
    @Override
    public final void onPluginServiceStart() {
        if (LockerManager.debug) {
            DebugLog.verbose("LockerManagerWrapper", "mLockerServiceCallback onPluginServiceStart...");
        }
    }

    @Override
    public final void onPluginServiceFinished() {
        if(LockerManager.debug) {
            DebugLog.verbose("LockerManagerWrapper", "mLockerServiceCallback onPluginServiceFinished...");
        }
    }

    @Override
    public final void onPluginCallback(final Bundle outInfo, final int state) {
        // Per the log text, state 0 is a successful start, 1 a failed start and 2 a failed start
        // with a missing file. Any other state is ignored, and outInfo is never read.
        switch (state) {
        case 0:
            if (LockerManager.debug) {
                DebugLog.verbose("LockerManagerWrapper", "mLockerServiceCallback onPluginCallback start service success...");
            }
            break;
        case 1:
            if (LockerManager.debug) {
                DebugLog.verbose("LockerManagerWrapper", "mLockerServiceCallback onPluginCallback start service failed...");
            }
            break;
        case 2:
            if (LockerManager.debug) {
                DebugLog.verbose("LockerManagerWrapper", "mLockerServiceCallback onPluginCallback start service failed, file not found...");
            }
            break;
        }
    }
}

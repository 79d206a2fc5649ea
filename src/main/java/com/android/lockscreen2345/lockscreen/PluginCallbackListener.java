/*
 * Receives plugin service lifecycle and status callbacks for the lock manager and only logs them:
 * each method writes a debug message when LockerManager.DEBUG is set and changes no state.
 */
package com.android.lockscreen2345.lockscreen;

import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.taltatro.core.DebugLog;
import com.taltatro.sdk.PluginServiceCallback;

final class PluginCallbackListener implements PluginServiceCallback {

    final LockerManager manager;

    PluginCallbackListener(LockerManager manager) {

        this.manager = manager;

    }

    @Override
    public final void onPluginServiceStart() {

        // With DEBUG off, the start and finish callbacks do nothing at all.
        if (LockerManager.DEBUG) {

            DebugLog.debug("LockerManagerWrapper",
                    "mLockerServiceCallback onPluginServiceStart...");

        }

    }

    @Override
    public final void onPluginServiceFinished() {

        if (LockerManager.DEBUG) {

            DebugLog.debug("LockerManagerWrapper",
                    "mLockerServiceCallback onPluginServiceFinished...");

        }

    }

    /**
     * The bundle argument is not read; only the status code picks the log line.
     */
    @Override
    public final void onPluginCallback(Bundle bundle, int statue) {

        // Status 0, 1 and 2 each log their own message, for start success, start failure and a
        // missing file; any other status is ignored.
        switch (statue) {

            case 0:
                if (LockerManager.DEBUG) {

                    DebugLog.debug("LockerManagerWrapper",
                            "mLockerServiceCallback onPluginCallback start service success...");

                }

                break;

            case 1:
                if (LockerManager.DEBUG) {

                    DebugLog.debug("LockerManagerWrapper",
                            "mLockerServiceCallback onPluginCallback start service failed...");

                }
                break;

            case 2:
                if (LockerManager.DEBUG) {

                    DebugLog.debug("LockerManagerWrapper",
                            "mLockerServiceCallback onPluginCallback start service failed, file not found...");

                }
                break;

            default:
                break;
        }

    }
}

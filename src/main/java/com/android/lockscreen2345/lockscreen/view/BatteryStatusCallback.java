/*
 * Engine callback that receives battery updates from the system event monitor and passes their
 * status, level and scale to a BatteryView, which then redraws its percentage and icon.
 */
package com.android.lockscreen2345.lockscreen.view;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.EngineCallback;
import com.taltatro.core.engine.lock.SystemEventMonitor;

final class BatteryStatusCallback extends EngineCallback {

    final BatteryView view;

    BatteryStatusCallback(BatteryView batteryview) {
        view = batteryview;
    }

    @Override
    public final void onBatteryChanged(SystemEventMonitor.BatteryStatus batteryStatus) {
        super.onBatteryChanged(batteryStatus);
        if (AppConfig.DEBUG) {
            DebugLog.debug("BatteryView", (new StringBuilder("mUpdateCallback batteryStatus:")).append(batteryStatus).toString());
        }
        // A null status is dropped without touching the view, so the view keeps whatever it last
        // showed; the drop is only logged in debug builds.
        if (batteryStatus != null) {
            int status = batteryStatus.status;
            int level = batteryStatus.level;
            int scale = batteryStatus.scale;
            view.updateStatus(status, level, scale);
        } else if (AppConfig.DEBUG) {
            DebugLog.error("BatteryView", "mUpdateCallback  got batteryStatus is null...");
        }
    }
}

/*
 * Base listener with empty handlers, so subclasses override only the events they need.
 */
package com.taltatro.core.engine.lock;

public class EngineCallback {
	public void onPhoneStateChanged(int phoneState) {
	}

	public void onBatteryChanged(SystemEventMonitor.BatteryStatus batteryStatus) {
	}

	public void onAlarmStateChanged(int alarmState) {
	}
}

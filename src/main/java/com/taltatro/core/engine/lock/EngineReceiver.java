/*
 * Turns alarm and battery broadcasts into messages on the monitor's handler, so the work runs in
 * EngineHandler on its thread rather than in onReceive. An alarm end posts message 1 with state 2,
 * an alarm alert posts message 1 with state 1, and a battery change posts message 3 with a new
 * BatteryStatus.
 */
package com.taltatro.core.engine.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Message;
import android.text.TextUtils;

import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.SystemEventMonitor.BatteryStatus;

final class EngineReceiver extends BroadcastReceiver {
	final SystemEventMonitor engine;

	EngineReceiver(SystemEventMonitor engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();

		if (SystemEventMonitor.DEBUG) {
			DebugLog.info("2345LockScreenEngine", "receiver broadcast :" + intentAction);
		}

		if (TextUtils.isEmpty(intentAction)) {
			return;
		}

		// Actions are tested in order: end actions first, then anything that is not an alert. That
		// second branch acts only on a battery change, so any other action is dropped there.
		if ("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT".equals(intentAction)
			|| "com.cn.google.AlertClock.ALARM_ALERT_end".equals(intentAction)
			|| "android.intent.AlarmAlert.ACTION_DESTROY_TO_CALENDAR".equals(intentAction)
			|| "alarmclock.intent.action.UPDATE_LIST".equals(intentAction)
			|| "com.android.deskclock.ALARM_DISMISS".equals(intentAction)
			|| "com.android.deskclock.ALARM_DONE".equals(intentAction)) {

			Message handlerMessage = this.engine.handler.obtainMessage(1, 2);
			this.engine.handler.sendMessage(handlerMessage);
		} else if (!"com.cn.google.AlertClock.ALARM_ALERT".equals(intentAction)
				&& !"com.oppo.alarmclock.alarmclock.ALARM_ALERT".equals(intentAction)
				&& !"com.android.alarmclock.ALARM_ALERT".equals(intentAction)
				&& !"com.android.deskclock.ALARM_ALERT".equals(intentAction)
				&& !"com.htc.android.worldclock.ALARM_ALERT".equals(intentAction)
				&& !"com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT".equals(intentAction)) {

			if ("android.intent.action.BATTERY_CHANGED".equals(intentAction)) {
				// Missing extras default to unknown status and health and to 0 for plugged, level
				// and scale, so level and scale may both be 0.
				int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
				int plugged = intent.getIntExtra("plugged", 0);
				int level = intent.getIntExtra("level", 0);
				int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
				int scale = intent.getIntExtra("scale", 0);
				BatteryStatus batteryStatus = new BatteryStatus(status, level, plugged, health, scale);

				Message handlerMessage = this.engine.handler.obtainMessage(3, batteryStatus);
				this.engine.handler.sendMessage(handlerMessage);
			}
		} else {
			Message handlerMessage = this.engine.handler.obtainMessage(1, 1);
			this.engine.handler.sendMessage(handlerMessage);
		}
	}
}

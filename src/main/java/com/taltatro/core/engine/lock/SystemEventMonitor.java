/*
 * Process-wide hub for alarm, phone-call and battery broadcasts. The first getInstance call
 * registers two receivers on its context. They post messages to an EngineHandler, which records
 * phoneState and batteryStatus here and fans each event out to the registered EngineCallback list.
 */
package com.taltatro.core.engine.lock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

import java.util.ArrayList;

public final class SystemEventMonitor {
	/**
	 * Immutable snapshot of the battery broadcast extras; the constructor takes level before
	 * plugged.
	 */
	public static final class BatteryStatus {
		public final int status;
		public final int level;
		public final int plugged;
		public final int health;
		public final int scale;

		public BatteryStatus(int status, int level, int plugged, int health,
				int scale) {
			this.status = status;
			this.level = level;
			this.plugged = plugged;
			this.health = health;
			this.scale = scale;
		}
	}

	static boolean DEBUG = AppConfig.DEBUG;
	private static SystemEventMonitor instance = null;
	BatteryStatus batteryStatus;
	/**
	 * -1 means unknown, both at start and after reset; the handler sets 0 for idle, 1 for ringing,
	 * 2 for off-hook, or -10.
	 */
	int phoneState = -1;
	ArrayList<EngineCallback> callbacks = new ArrayList<EngineCallback>();
	@SuppressLint("HandlerLeak")
	final Handler handler = new EngineHandler(this);
	private final BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver(this);
	private final BroadcastReceiver eventReceiver = new EngineReceiver(this);
	private final Context context;

	private SystemEventMonitor(Context context) {
		this.context = context;

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT");
		filter.addAction("com.cn.google.AlertClock.ALARM_ALERT_end");
		filter.addAction("com.cn.google.AlertClock.ALARM_ALERT");
		filter.addAction("android.intent.AlarmAlert.ACTION_DESTROY_TO_CALENDAR");
		filter.addAction("com.android.alarmclock.ALARM_ALERT");
		filter.addAction("com.android.deskclock.ALARM_ALERT");
		filter.addAction("com.htc.android.worldclock.ALARM_ALERT");
		filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
		filter.addAction("com.oppo.alarmclock.alarmclock.ALARM_ALERT");
		filter.addAction("com.android.deskclock.ALARM_DISMISS");
		filter.addAction("com.android.deskclock.ALARM_DONE");
		filter.addAction("alarmclock.intent.action.UPDATE_LIST");
		filter.addAction("android.intent.action.BATTERY_CHANGED");
		this.context.registerReceiver(this.eventReceiver, filter);

		IntentFilter phoneStateFilter = new IntentFilter();
		phoneStateFilter.addAction("android.intent.action.PHONE_STATE");
		phoneStateFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		this.context.registerReceiver(this.phoneStateReceiver, phoneStateFilter);
	}

	/**
	 * The context of the first call is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static SystemEventMonitor getInstance(Context context) {
		if (instance == null)
			instance = new SystemEventMonitor(context);
		return instance;
	}

	public final void addCallback(EngineCallback callback) {
		// Duplicates are detected with equals and only logged. A new callback immediately gets the
		// last battery status, which is null until the first battery broadcast has been handled.
		if (!this.callbacks.contains(callback)) {
			this.callbacks.add(callback);
			callback.onBatteryChanged(this.batteryStatus);
		} else if (DEBUG) {
			DebugLog.error("2345LockScreenEngine", "Object tried to add another callback" + new Exception("Called by"));
		}
	}

	public final void reset() {
		this.phoneState = -1;
	}

	public final void removeCallback(Object callback) {
		// Removes the first equal entry; passing an object that was never registered does nothing.
		this.callbacks.remove(callback);
	}
}

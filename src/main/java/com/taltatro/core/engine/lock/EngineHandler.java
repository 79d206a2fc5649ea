/*
 * Applies system events on the handler's thread. Alarm, phone and battery messages are unpacked,
 * phone and battery values are stored on the shared SystemEventMonitor, and every registered
 * EngineCallback is then notified in list order.
 */
package com.taltatro.core.engine.lock;

import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.SystemEventMonitor.BatteryStatus;

final class EngineHandler extends Handler {
	final SystemEventMonitor engine;

	/**
	 * super() binds this handler to the Looper of the constructing thread, so all callbacks run on
	 * that thread.
	 */
	EngineHandler(SystemEventMonitor engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// Message 1 carries a boxed Integer alarm state: EngineReceiver posts 1 for an alert
			// and 2 for its end. The state is passed on to callbacks but not stored.
			int alarmState = ((Integer) message.obj).intValue();
			for (int i = 0; i < engine.callbacks.size(); i++) {
				EngineCallback callback = (EngineCallback) engine.callbacks.get(i);
				callback.onAlarmStateChanged(alarmState);
			}
			return;

		case 2:
			String phoneState = (String) message.obj;

			if (SystemEventMonitor.DEBUG) {
				DebugLog.info("2345LockScreenEngine", "handlePhoneStateChanged(" + phoneState + ")");
			}

			// An unrecognised string leaves phoneState at its previous value, yet callbacks are
			// still notified with that value.
			if (TelephonyManager.EXTRA_STATE_IDLE.equals(phoneState)) {
				engine.phoneState = 0;
			} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phoneState)) {
				engine.phoneState = 2;
			} else if (TelephonyManager.EXTRA_STATE_RINGING.equals(phoneState)) {
				engine.phoneState = 1;
			} else if (String.valueOf(-10).equals(phoneState)) {
				engine.phoneState = -10;
			}

			for (int i = 0; i < engine.callbacks.size(); i++) {
				EngineCallback callback = (EngineCallback)engine.callbacks.get(i);
				callback.onPhoneStateChanged(engine.phoneState);
			}
			return;

		case 3:
			BatteryStatus batteryStatus = (BatteryStatus) message.obj;

			if (SystemEventMonitor.DEBUG) {
				DebugLog.info("2345LockScreenEngine", "handleBatteryUpdate");
			}

			engine.batteryStatus = batteryStatus;
			for (int i = 0; i < engine.callbacks.size(); i++) {
				EngineCallback callback = (EngineCallback)engine.callbacks.get(i);
				callback.onBatteryChanged(batteryStatus);
			}
			return;
		}
	}
}

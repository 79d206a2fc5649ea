/*
 * Process-wide singleton that registers receivers for phone-call broadcasts and for alarm
 * broadcasts from a list of clock apps. Registered LockStateListener objects receive these events
 * through the static dispatch methods, which take the monitor as an argument. Phone states are
 * first reduced to an int kept in phoneState before being passed on.
 */
package com.taltatro.core.engine.lock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

import java.util.ArrayList;

/**
 * <li>监听Secure Phone
 * <li>监听Secure Alarm
 */
public final class InterruptMonitor {
    private static InterruptMonitor instance = null;
    
    private static final String[] alarmStopActions = {
        "com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT",
        "com.cn.google.AlertClock.ALARM_ALERT_end",
        "android.intent.AlarmAlert.ACTION_DESTROY_TO_CALENDAR",
        "alarmclock.intent.action.UPDATE_LIST",
        "com.android.deskclock.ALARM_DISMISS",
        "com.android.deskclock.ALARM_DONE",
    };
    private static final String[] alarmAlertActions = {

        "com.android.deskclock.ALARM_ALERT",
        "com.android.deskclock.ALARM_SNOOZE",
        "com.android.alarmclock.ALARM_ALERT",
        "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT",
        "com.htc.android.worldclock.ALARM_ALERT",
        "com.sonyericsson.alarm.ALARM_ALERT",
        "zte.com.cn.alarmclock.ALARM_ALERT",
        "com.motorola.blur.alarmclock.ALARM_ALERT",
        "com.mobitobi.android.gentlealarm.ALARM_INFO",
        "com.urbandroid.sleep.alarmclock.ALARM_ALERT",
        "com.splunchy.android.alarmclock.ALARM_ALERT",
        "com.cn.google.AlertClock.ALARM_ALERT",
        "com.oppo.alarmclock.alarmclock.ALARM_ALERT",
    };
    /**
     * Both groups go into one IntentFilter in the constructor, so the alarm receiver gets stop and
     * alert actions alike.
     */
    final static String alarmActions[][] = {
        alarmStopActions,
        alarmAlertActions,
    };
	
    static boolean debug = AppConfig.DEBUG;
    
    private final Context context;
	private Holder currentMode;
	/**
	 * -1 means no phone state has been recorded yet; resetPhoneState restores it.
	 */
	int phoneState = -1;
	// we keep a queue of callbacks to give them a chance to
	// process events
	ArrayList<LockStateListener> callbacks = new ArrayList<LockStateListener>();

	@SuppressLint("HandlerLeak")
    final Handler handler = new LockScreenMessageHandler(this);

	private final BroadcastReceiver phoneReceiver = new PhoneStateReceiver(this);
    private final BroadcastReceiver alarmReceiver = new ScreenActionReceiver(this);
    
	/**
	 * Registers both receivers on the given context, which stays referenced for the singleton's
	 * lifetime.
	 */
	private InterruptMonitor(Context context) {
	    this.context = context;

	    IntentFilter f = new IntentFilter();    
        for (String[] arrActions : alarmActions) {
            for (String action : arrActions) {
                f.addAction(action);
            }
        }
        this.context.registerReceiver(alarmReceiver, f);
		
	    f = new IntentFilter();    
        f.addAction("android.intent.action.PHONE_STATE");
        f.addAction("android.intent.action.NEW_OUTGOING_CALL");        
        this.context.registerReceiver(phoneReceiver, f);
	}

	/**
	 * 获取InterruptMonitor实例
	 */
	public static InterruptMonitor getInstance(Context context) {
		// The context of the first call is kept; later arguments are ignored once the instance
		// exists.
		if (instance == null) {
			instance = new InterruptMonitor(context);
		}
		return instance;
	}

	public final void addCallback(LockStateListener callback) {
		// Duplicates are detected with equals through contains. A repeated add only logs, with an
		// Exception attached to record the caller's stack.
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
			Holder mode = currentMode;
		} else {
			if (debug)
				DebugLog.error("DemoLockScreenEngine", "Object tried to add another callback"
						+ new Exception("Called by"));
		}
	}

	public final void resetPhoneState() {
		phoneState = -1;
	}
	
	/**
	 * 移除监听
	 */
	public final void removeCallback(Object callback) {
		// Removes one entry that matches by equals; a callback that was never added is ignored.
		callbacks.remove(callback);
	}

	/**
	 * 把闹钟状态分发给所有监听
	 */
	static void dispatchAlarmStateChanged(InterruptMonitor monitor, int state) {
		// Indexes the list and re-reads its size on each pass, so a listener that adds another
		// during dispatch causes no ConcurrentModificationException, and the new one is called
		// too.
		for (int i = 0; i < monitor.callbacks.size(); i++) {
			monitor.callbacks.get(i).onAlarmStateChanged(state);
		}
	}

	/**
	 * 记录来电状态并分发给所有监听
	 */
	static void handlePhoneStateChanged(InterruptMonitor monitor, String state) {
		if (debug)
			DebugLog.debug("DemoLockScreenEngine", "handlePhoneStateChanged(" + state + ")");
		// Maps TelephonyManager states to ints: IDLE to 0, RINGING to 1, OFFHOOK to 2, and the
		// string "-10" to -10. Any other string leaves phoneState unchanged, and listeners still
		// receive it; for example, an unknown state right after resetPhoneState delivers -1.
		if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			monitor.phoneState = 0;
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			monitor.phoneState = 2;
		} else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			monitor.phoneState = 1;
		} else if (String.valueOf(-10).equals(state)) {
			monitor.phoneState = -10;
		}
		for (int i = 0; i < monitor.callbacks.size(); i++) {
			monitor.callbacks.get(i).onPhoneStateChanged(monitor.phoneState);
		}
	}
	
	public static final class Holder{}
}

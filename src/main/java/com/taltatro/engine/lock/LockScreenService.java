/*
 * Keeps the lock screen engine running in the background. On creation it builds a
 * LockControllerImpl, registers a receiver for screen on and off plus three custom lock actions,
 * registers an unlock listener with ScreenStateManager, and schedules both a repeating alarm and a
 * delayed task that target this service. The receiver, main handler, unlock listener and restart
 * task are each constructed with this service. Its package-private synchronized methods serialize
 * the event handling and route it to the controller. Static fields hold the screen, boot and
 * disable state read by canShowLock and handleScreenOff.
 */
package com.taltatro.engine.lock;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.taltatro.engine.ResourceIds;
import com.taltatro.engine.lock.LockController;

import java.util.Calendar;

/**
 * 锁屏插件的服务类，启动时监听解锁与锁屏的广播
 * @see android.app.Service
 */

public class LockScreenService extends Service {
	private Context context;
	private PowerManager powerManager;
	private Intent serviceIntent;

	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * service.
	 */
	final Handler delayHandler = new Handler();

	/**
	 * A value of 2 makes both handleScreenOff and canShowLock skip locking.
	 */
	static int lockState = 0;
	static boolean screenOn = false;
	/**
	 * Volatile because onStartCommand sets it and onServiceBound reads and clears it without
	 * holding the service lock.
	 */
	static volatile boolean bootCompleted = false;
	/**
	 * whether disable lockscreen
	 */
	static boolean lockDisabled = false;

	AlarmManager alarmManager;
	PendingIntent alarmIntent;

	Handler mainHandler;
	PowerManager.WakeLock wakeLock;

	LockController lockController;

	private final BroadcastReceiver screenReceiver = new ScreenEventReceiver(
			this);

	public LockScreenService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		mainHandler = new MainHandler(this, Looper.getMainLooper());

		powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);

		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. Both the main and
		// the alt flag pairs share this one wake lock, and each acquire has to be matched by a
		// release.
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "show lockscreen");

		// Seeded from the PowerManager so the state is right before the first screen broadcast
		// arrives.
		screenOn = powerManager.isScreenOn();
		Log.d(LockScreenService.class.getSimpleName(), "onCreate()...mScreenOn:"
				+ screenOn);

		lockController = new LockControllerImpl(this);

		lockController.init(context);

		final IntentFilter theFilter = new IntentFilter();
		theFilter.addAction(Intent.ACTION_SCREEN_ON);
		theFilter.addAction(Intent.ACTION_SCREEN_OFF);
		theFilter.addAction("com.lockscreen.app_locker_apply_changed");
		theFilter.addAction("com.lockscreen.app_locker_unlocked");
		theFilter.addAction("com.lockscreen.dolocker");
		// With the highest priority, this receiver runs ahead of lower-priority receivers for
		// ordered broadcasts.
		theFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(screenReceiver, theFilter);

		registerUnlockListener();

		// Below API 18 the service runs in the foreground with a blank notification. Above API 16
		// its priority is set to -2, the minimum notification priority.
		if (Build.VERSION.SDK_INT < 18) {
			Notification notification = new Notification();
			if (Build.VERSION.SDK_INT > 16) {
				notification.priority = -2;
			}
			startForeground(ResourceIds.NotificationIds.foreground, notification);
		}

		serviceIntent = new Intent(LockScreenService.this,
				LockScreenService.class);
		// The PendingIntent restarts this same service, so each alarm reaches onStartCommand with
		// an intent that lacks the boot extra.
		alarmIntent = PendingIntent.getService(LockScreenService.this, 0, serviceIntent, 0);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The restart task first runs 60000 ms after creation.
		delayHandler.postDelayed(restartTask, restartIntervalMs);

		scheduleAlarm();
	}

	/**
	 * Releases only if this flag was set, then clears it, so a second call does nothing. The
	 * controller is updated before the screen is let go.
	 */
	final synchronized void releaseWakeLock() {
		if (wakeLockHeld) {
			lockController.update();
			wakeLock.release();
		}
		wakeLockHeld = false;
	}

	/**
	 * Acquires only while the controller reports locked. The flag is set first so that the
	 * matching release knows to release.
	 */
	final synchronized void acquireWakeLock() {
		if (lockController.isLocked()) {
			wakeLockHeld = true;
			lockController.onWakeUp();
			wakeLock.acquire();
		}
	}

	final synchronized void reacquireWakeLock() {
		if (lockController.isLocked()) {
			wakeLockHeld = true;
			lockController.onWakeUp();
			wakeLock.acquire();
		}
	}

	final synchronized void handleScreenOn() {
		screenOn = true;
		lockController.onScreenOn();
	}

	final synchronized void handleScreenOff() {
		screenOn = false;
		// Skipped when lockState is 2 or locking is disabled. Otherwise the controller is told 2
		// if it is already locked and 1 if it is not.
		if (lockState != 2 && !lockDisabled) {
			boolean locked = lockController.isLocked();
			lockController.onScreenOff(locked ? 2 : 1);
		}
	}

	/**
	 * The value has to be a Boolean: any other type fails the cast, and null fails on unboxing.
	 */
	final synchronized void handleLockerChanged(Object value) {
		lockController.onLockerChanged(((Boolean) value).booleanValue());
	}

	final synchronized void resetLock() {
		lockController.reset();
	}

	final synchronized void updateIfUnlocked() {
		if (!lockController.isLocked()) {
			lockController.update();
		}
	}

	/**
	 * A second holder of the same wake lock, with its own flag. This release only undoes
	 * acquireAltWakeLock, never acquireWakeLock.
	 */
	final synchronized void releaseAltWakeLock() {
		if (wakeLockHeldAlt) {
			lockController.update();
			wakeLock.release();
		}
		wakeLockHeldAlt = false;
	}

	final synchronized void acquireAltWakeLock() {
		if (lockController.isLocked()) {
			wakeLockHeldAlt = true;
			lockController.onWakeUp();
			wakeLock.acquire();
		}
	}

	/**
	 * After boot it shows the lock once with the screen state ignored, then clears bootCompleted
	 * so later binds take the second branch. That branch only updates the controller, and only
	 * while the screen is off.
	 */
	final void onServiceBound() {
		if (bootCompleted && canShowLock(true)) {
			Log.v("LockScreenService", "bind service callback isBootCompleted...");
			bootCompleted = false;
			lockController.showLockScreen();
		} else if (canShowLock(false)) {
			Log.v("LockScreenService", "bind service callback not boot completed...");
			lockController.update();
		}
	}

	/**
	 * Example: with lockState 0, locking enabled, the controller unlocked and screenOn true, the
	 * result is true when ignoreScreen is true and false when it is not.
	 */
	final synchronized boolean canShowLock(boolean ignoreScreen) {
		// whether the lock screen can be shown
		boolean validScreenState;
		validScreenState = (lockState != 2
				&& !lockDisabled && !lockController.isLocked()) ? true : false;
		if (!ignoreScreen) {
			// wake up the device only when the screen is off
			validScreenState = (validScreenState && !screenOn) ? true : false;
		}
		return validScreenState;
	}

	private synchronized void showLockScreen() {
		lockController.showLockScreen();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With a non-null intent, START_STICKY is returned directly. A null intent is handed to
		// the superclass, which decides the return value.
		int startedFlag = START_STICKY;// default START_STICKY for auto restart
		if (intent != null) {
			boolean showLockScreen = intent.getBooleanExtra(
					"com.taltatro.action.boot_completed", false);
			Log.d(LockScreenService.class.getSimpleName(),
					"onStartCommand bootCompleted:"
							+ showLockScreen);
			// Only an intent with the boot extra set to true marks the boot and shows the lock;
			// the alarm's intent carries no extra.
			if (showLockScreen) {
				bootCompleted = true;
				showLockScreen();
			}
		} else {
			startedFlag = super.onStartCommand(intent, START_STICKY, startId);
		}
		return startedFlag;
	}

	@Override
	public void onDestroy() {
		Log.d(LockScreenService.class.getSimpleName(),
				"onDestroy...,Restart service...");
		// The restart task is removed first, so it cannot run while the service is being torn
		// down.
		delayHandler.removeCallbacks(restartTask);
		releaseWakeLock();
		releaseAltWakeLock();
		unregisterReceiver(screenReceiver);
		unregisterUnlockListener();
		// Sent after every receiver and listener has been unregistered.
		sendBroadcast(new Intent("com.taltatro.start_killed_service"));
		super.onDestroy();
	}

	/**
	 * Initialized at construction, so the listener exists before onCreate registers it.
	 */
	private UnlockEventListener unlockListener = new ServiceUnlockListener(this);

	private void registerUnlockListener() {
		ScreenStateManager.getInstance(context).register(unlockListener);
	}

	private void unregisterUnlockListener() {
		ScreenStateManager.getInstance(context).unregister((Object) unlockListener);
	}

	/**
	 * A compile-time constant, so onCreate sees 60000 even though this field is declared after the
	 * code that uses it.
	 */
	private final int restartIntervalMs = 60000;

	private final Runnable restartTask = new RestartTask(this);

	final void scheduleAlarm() {
		Log.d(LockScreenService.class.getSimpleName(), "set Alarm Time to start lockscreen service.....");
		Calendar calendar = Calendar.getInstance();
		// The alarm first fires now and then repeats every 80000 ms (60000 + 20000). RTC_WAKEUP
		// wakes the device for each firing.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), restartIntervalMs + 20000, alarmIntent);
	}

	/**
	 * Both flags start false, so the release calls in onDestroy do nothing if no acquire ever
	 * happened.
	 */
	boolean wakeLockHeld = false;
	boolean wakeLockHeldAlt = false;

}

/*
 * Bound service that hands out an ILockService binder and, when an app lock is configured, runs a
 * polling thread whose results flow through ServiceCallbackAdapter into forwardLockEvent and on to
 * LockerManager.showAppLocker. The binder turns polling on or off through startDetectThread and
 * stopDetectThread, which share the service's monitor with forwardLockEvent.
 */
package com.android.lockscreen2345.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.aidl.ILockService;

public class LockScreenDelegateService extends Service {
	final static boolean DEBUG = AppConfig.DEBUG;

	private final String tag = "LockScreenDelegateService";

	private PollingThread detectThread;

	/**
	 * Assigned in onCreate, which Android runs before onBind, so binder calls see it set.
	 */
	LockerManager lockerManager;

	private final ILockService.Stub binder;

	public LockScreenDelegateService() {
		binder = new LockServiceBinder(this);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		lockerManager = LockerManager.getInstance();
		int appLockerId = AppPrefs.getAppLockId();
		// An id of -1 leaves polling off until the binder enables it.
		final boolean isContinueDetectTopActivity = appLockerId != -1;
		if (DEBUG) {
			DebugLog.debug(tag, "isContinueDetectTopActivity:" + isContinueDetectTopActivity);
		}
		if (isContinueDetectTopActivity) {
			startDetectThread();
		}
	}

	/**
	 * 开启检测
	 */
	final synchronized void startDetectThread() {
		// Stops any running thread first, so repeated enables leave a single live poller.
		stopDetectThread();
		detectThread = new PollingThread(new ServiceCallbackAdapter(this));
		detectThread.setName("DetectTopActivityThread");
		detectThread.start();
	}

	/**
	 * 停止检测
	 */
	final synchronized void stopDetectThread() {
		if (detectThread != null) {
			detectThread.requestStop();
		}
	}

	/**
	 * 转发解锁事件
	 * 
	 * @param pkgName
	 * @param appLabel
	 */
	final synchronized void forwardLockEvent(String pkgName, String appLabel) {
		lockerManager.showAppLocker(pkgName, appLabel);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		stopDetectThread();
		super.onDestroy();
	}
}

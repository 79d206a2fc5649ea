/*
 * Service that keeps the lock screen in step with screen, boot, phone and alarm events. onCreate
 * builds a main-looper handler, a wake lock that turns the screen on, and a controller bound to
 * the keyguard service. It then registers a broadcast receiver and a system-event listener, and
 * both only queue messages for that handler. Static fields hold the phone state, screen state and
 * boot flag that those helpers read and write. On destroy it unregisters both sources, drops every
 * wake-lock hold and broadcasts a restart request.
 */
package com.taltatro.core.engine.lock;

import android.annotation.TargetApi;
import android.app.Notification;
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

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.ResourceIds;
import com.taltatro.core.engine.lock.controller.LockerServiceDelegate;

/**
 * 锁屏服务
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LockScreenService extends Service {

    // =====================================
    // internal members
    // =====================================
    static boolean debugEnabled = AppConfig.DEBUG;

    /**
     * Last phone state stored by the listener. A value of 2 blocks canShowLockScreen and
     * screen-off handling.
     */
    static int lockState = 0;
    /**
     * Seeded from PowerManager in onCreate, then set only by screen on/off messages on the
     * handler.
     */
    static boolean screenOn = false;

    Handler handler;
    private Context appContext;
    private PowerManager powerManager;

    LockerServiceDelegate lockController;
    /**
     * Set by a start command that carries the boot extra, and cleared when onKeyguardServiceBound
     * resets the controller.
     */
    static volatile boolean bootCompleted = false;
    /**
     * True after the listener reports phone state -10, 1 or 2, and false after 0. While true, no
     * lock screen is shown.
     */
    static boolean stateChanging = false;

    PowerManager.WakeLock wakeLock;
    /**
     * Set when phone state 1 or 2 dismissed the keyguard and took the wake lock;
     * MSG_APP_LOCK_RELEASE checks it before re-locking and releasing.
     */
    boolean wakeHeld = false;
    /**
     * Same role as wakeHeld but for an alarm, so an alarm and a phone state hold are undone by
     * separate messages.
     */
    boolean appLockWakeHeld = false;
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private EngineCallback stateListener = new ServiceLockStateListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        handler = new ServiceHandler(this, Looper.getMainLooper());

        // wake lock
        powerManager = (PowerManager) appContext.getSystemService(POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, instead of only
        // keeping an already lit screen on.
        wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_DIM_WAKE_LOCK, "show lockscreen");

        screenOn = powerManager.isScreenOn();
        if (debugEnabled) DebugLog.debug("LockScreenService", "onCreate()...mScreenOn:" + screenOn);
        // Created before the receiver and listener are registered, because every handler message
        // dereferences lockController.
        this.lockController = new LockScreenServiceListener(this);
        this.lockController.bindKeyguardService(appContext);
        // setup intent-filters
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);

        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction("com.lockscreen.app_locker_apply_changed");
        screenFilter.addAction("com.lockscreen.dolocker");
        // Highest priority so this receiver gets ordered broadcasts of these actions before
        // lower-priority receivers.
        screenFilter.setPriority(Integer.MAX_VALUE);

        // register intent-filters...
        registerReceiver(screenReceiver, screenFilter);
        // add state listener
        SystemEventMonitor.getInstance(appContext).addCallback(stateListener);
        // Below API 18 the service runs in the foreground with an empty notification; the priority
        // field is set only above API 16.
        if (Build.VERSION.SDK_INT < 18) {
            Notification notification = new Notification();
            if (Build.VERSION.SDK_INT > 16) {
                notification.priority = Notification.PRIORITY_MIN;
            }
            startForeground(ResourceIds.Foreground.NOTIFICATION, notification);
        }
    }

    /**
     * 绑定服务回调
     */
    final void onKeyguardServiceBound() {
        // After a boot start, the booted check skips the screen-off requirement, and the flag is
        // cleared so the reset happens once. Otherwise the controller locks only while the screen
        // is off.
        if (bootCompleted && canShowLockScreen(true)) {
            if (debugEnabled) DebugLog.debug("LockScreenService", "bind service callback isBootCompleted...");
            bootCompleted = false;
            lockController.reset();
        } else if (canShowLockScreen(false)) {
            if (debugEnabled) DebugLog.debug("LockScreenService", "bind service callback not boot completed...");
            lockController.onLockScreenLocked();
        }
    }

    /**
     * 判断是否可以启动锁屏
     *
     * @param booted 是否已引导启动
     * @return 可以锁屏返回true，否则为false
     */
    final synchronized boolean canShowLockScreen(boolean booted) {
        // Example: lockState 0, not changing, keyguard hidden, screenOn true and booted false
        // gives false, while the same state with booted true gives true.
        boolean noDone = lockState != 2;
        if (noDone && (stateChanging || lockController.isKeyguardShowing())) noDone = false;
        if (!booted) noDone = noDone && !screenOn;
        return noDone;
    }

    /**
     * 重置控制器
     */
    private synchronized void resetController() {
        this.lockController.reset();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = Service.START_STICKY;
        if (intent != null) {
            // An extra value of 1 marks a boot start. The controller is reset at once and the flag
            // is kept for onKeyguardServiceBound.
            int booted = intent.getIntExtra("com.taltatro.action.boot_completed", 0);
            if (debugEnabled) DebugLog.debug("LockScreenService", "onStartCommand bootCompleted:" + booted);
            if (booted == 1) {
                bootCompleted = true;
                resetController();
            }
        } else {
            // A null intent is what a START_STICKY restart delivers, so the base implementation
            // supplies the sticky result.
            result = super.onStartCommand(intent, Service.START_STICKY, startId);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        if (debugEnabled) DebugLog.debug("LockScreenService", "onDestroy...,Restart service...");
        unregisterReceiver(screenReceiver);

        // remove state listener
        SystemEventMonitor.getInstance(appContext).removeCallback(stateListener);
        // The loop keeps releasing until no hold remains, because the wake lock may have been
        // acquired more than once.
        while (wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeHeld = false;
        appLockWakeHeld = false;
        // send broadcast to restart service
        sendBroadcast(new Intent("com.taltatro.start_killed_service"));
        super.onDestroy();
    }
}

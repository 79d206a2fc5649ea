/*
 * Long-lived service that keeps the lock screen in step with the screen and other events. onCreate
 * registers ActionReceiver, whose messages go to a ServiceHandler on the main looper, and adds a
 * listener to InterruptMonitor; the synchronized package-private methods here do the work on
 * LockerManager. A screen-dim wake lock is shared by two hold paths, screen-on and alarm, and each
 * path has its own flag, so a release happens only after that path has acquired. Static flags
 * isScreenOn, pauseState and isDisabled hold state visible to the package. onDestroy undoes the
 * registrations, drains the wake lock and sends a broadcast.
 */
package com.android.lockscreen2345.app;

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

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.statistic.PluginFloatStatistic;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.loader.ContentApi;
import com.android.lockscreen2345.lockscreen.support.LockListenerRegistry;
import com.android.lockscreen2345.util.GuideUtils;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.daemon.DaemonController;
import com.taltatro.core.daemon.socket.LockScreenServertThread;
import com.taltatro.core.engine.lock.InterruptMonitor;
import com.taltatro.core.engine.lock.LockStateListener;
import com.taltatro.core.engine.lock.manager.WallpaperUpdateDispatcher;

public class LockScreenService extends Service {
    static final boolean debugEnabled = AppConfig.debug;

    /**
     * Set from PowerManager in onCreate, then by onScreenOn and onScreenOff;
     * updateDefaultWallpaper reads it.
     */
    static boolean isScreenOn = false;

    static int pauseState = 0;

    static boolean isDisabled = false;

    Context context;

    private PowerManager powerManager;

    PowerManager.WakeLock wakeLock;

    LockerManager lockScreenManager;

    private OutputWatcherThread detectThread;

    Handler handler;

    private LockScreenServertThread serverThread;

    private final String tag = "LockScreenService";

    private final BroadcastReceiver screenReceiver = new ActionReceiver(this);

    /**
     * True only between an acquire and the matching release on the screen-on path, so a release
     * without a prior acquire leaves the wake lock alone.
     */
    boolean lockHeldByScreenOn = false;

    boolean lockHeldByAlarm = false;

    private LockStateListener lockListener = new ServiceStateListener(this);

    public LockScreenService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        lockScreenManager = LockerManager.getInstance();

        handler = new ServiceHandler(this, Looper.getMainLooper());
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring this lock turn the screen on; wake locks are
        // reference counted by default, so each acquire needs its own release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "show lockscreen");
        isScreenOn = powerManager.isScreenOn();
        if (debugEnabled) {
            DebugLog.debug(tag, new StringBuilder("onCreate()...mScreenOn:").append(isScreenOn).toString());
        }
        // If the service starts while the screen is off, it locks at once rather than waiting for
        // the next screen-off broadcast.
        if (!isScreenOn && !lockScreenManager.isLockActive()) {
            lockScreenManager.doLockScreen();
        }

        // Below API 18 the service runs in the foreground with an empty notification; the priority
        // field exists only from API 16, and this code sets it on API 17.
        if (Build.VERSION.SDK_INT < 18) {
            Notification notification = new Notification();
            if (Build.VERSION.SDK_INT > 16) {
                notification.priority = Notification.PRIORITY_HIGH;
            }
            this.startForeground(R.string.app_name, notification);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.content.Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(android.content.Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("com.lockscreen.app_locker_apply_changed");
        intentFilter.addAction("com.lockscreen.dolocker");
        intentFilter.addAction("com.taltatro.action.guide_alarm");
        intentFilter.addAction("com.taltatro.action.time_to_update_default_wallpaper_value");
        
        // Maximum priority places this receiver ahead of others for ordered broadcasts of these
        // actions.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(screenReceiver, intentFilter);

        InterruptMonitor.getInstance(context).addCallback(lockListener);

        int appLockId = WeatherPrefs.getAppLockId();
        boolean isContinueDetectTopActivity = (appLockId != -1);
        if (debugEnabled) {
            DebugLog.debug(tag, new StringBuilder("isContinueDetectTopActivity:").append(isContinueDetectTopActivity).toString());
        }
        // Only an app-lock id other than -1 starts the top-activity watcher.
        if (appLockId != -1) {
            startDetectThread();
        }

        // The server thread is created at most once per service instance and is started only if it
        // is not already running.
        if (serverThread == null) {
            serverThread = new LockScreenServertThread(context);
        }
        if (!serverThread.isAlive()) {
            serverThread.start();
        }

        // Deferred by 100 ms onto the handler, so it runs after onCreate returns.
        handler.postDelayed(new ShellDaemonStarter(this), 100);
    }

    /**
     * Re-enables the dispatcher and refreshes the listener registry. The broadcast asking for an
     * immediate update is sent only while the screen is on, and the next update is scheduled
     * either way.
     */
    void updateDefaultWallpaper() {
        WallpaperUpdateDispatcher.getInstance().setEnabled(true);
        LockListenerRegistry.refresh(context);
        if (isScreenOn) {
            Intent intent = new Intent("com.taltatro.action.active_to_update_default_wallpaper");
            context.sendBroadcast(intent);
        }
        LockerManager.scheduleDefaultWallpaperUpdate();
    }

    synchronized void handleGuideAlarm() {
        GuideUtils.showGuide(context);
    }

    /**
     * Relocks and releases only if acquireScreenOnHold actually took the wake lock; the flag is
     * cleared in every case.
     */
    synchronized void releaseScreenOnHold() {
        if (lockHeldByScreenOn) {
            lockScreenManager.doLockScreen();
            wakeLock.release();
        }
        lockHeldByScreenOn = false;
    }

    /**
     * Acts only while a lock screen is active: it dismisses the lock screen, records the hold and
     * wakes the screen through the wake lock.
     */
    synchronized void acquireScreenOnHold() {
        if (lockScreenManager.isLockActive()) {
            lockHeldByScreenOn = true;
            pauseLockScreen();
            wakeLock.acquire();
        }
    }

    /**
     * Does the same as acquireScreenOnHold.
     */
    synchronized void acquireScreenOnHoldAgain() {
        if (lockScreenManager.isLockActive()) {
            lockHeldByScreenOn = true;
            pauseLockScreen();
            wakeLock.acquire();
        }
    }

    synchronized void onScreenOn() {
        isScreenOn = true;
        lockScreenManager.onScreenTurnedOn();
        PluginFloatStatistic.getInstance().callResumeIfNeed(getApplicationContext());
        StatisticUtils.startBrghtStatistic();
        // the slide drawer's news, kept fresh as the lock screen shows
        ContentApi.fetchContent(new SlideUpdateHandler(this));
    }

    synchronized void onScreenOff() {
        isScreenOn = false;
        // pauseState 2 or a disabled service leaves the lock screen untouched
        if (pauseState != 2 && !isDisabled) {
            // If no lock screen is active, one is shown now; if one is already active, it is
            // stopped and the statistics are paused.
            if (!lockScreenManager.isLockActive()) {
                lockScreenManager.doLockScreen();
            } else {
                lockScreenManager.stopLock();
                PluginFloatStatistic.getInstance().callPauseIfNeed(getApplicationContext());
            }
            StatisticUtils.endBrghtStatistic();
            DbQueries.setAppUnlocked(null);
        }
    }

    synchronized void onAppLockerApplyChanged(Object applyChanged) {
        // Unboxes the Boolean that ActionReceiver sends with message code 3; true starts or
        // restarts the watcher and false stops it.
        if ((Boolean) applyChanged) {
            startDetectThread();
        } else {
            stopDetectThread();
        }
    }

    synchronized void lockNow() {
        lockScreenManager.doLockScreen();
    }

    /**
     * The same pattern as releaseScreenOnHold, for the alarm hold.
     */
    synchronized void releaseAlarmHold() {
        if (lockHeldByAlarm) {
            lockScreenManager.doLockScreen();
            wakeLock.release();
        }
        lockHeldByAlarm = false;
    }

    synchronized void acquireAlarmHold() {
        if (lockScreenManager.isLockActive()) {
            lockHeldByAlarm = true;
            pauseLockScreen();
            wakeLock.acquire();
        }
    }

    /**
     * Stops any earlier watcher before starting a new one, so repeated calls do not leave two
     * running from this service.
     */
    final void startDetectThread() {
        stopDetectThread();
        detectThread = new OutputWatcherThread(new ResultForwarder(this));
        detectThread.setName("DetectTopActivityThread");
        detectThread.start();
    }

    final void stopDetectThread() {
        if (detectThread != null) {
            detectThread.stopWatching();
        }
    }

    // result is a String[] of { package name, app label }
    synchronized void onTopActivityDetected(Object result) {
        String[] names = (String[]) result;
        // A null result is ignored; otherwise entries 0 and 1 are passed to showAppLocker.
        if (names != null) {
            String packageName = names[0];
            String appLabel = names[1];
            lockScreenManager.showAppLocker(packageName, appLabel);
        }
    }

    /**
     * Used by the three acquire methods before they wake the screen.
     */
    final void pauseLockScreen() {
        lockScreenManager.dismissLockScreen();
        PluginFloatStatistic.getInstance().callPauseIfNeed(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId) {
        // A null intent, which the system passes when it restarts a sticky service after killing
        // it, goes to the superclass.
        if (i != null) {
            // Extra values: 0 marks boot as completed in DaemonController, 1 makes sure the guide
            // manager is ready and then locks, and the default -1 does nothing except keep the
            // service sticky.
            int bootCompleted = i.getIntExtra("com.taltatro.action.boot_completed", -1);
            if (debugEnabled) {
                DebugLog.debug(tag, new StringBuilder("onStartCommand bootCompleted:").append(bootCompleted).toString());
            }
            if (bootCompleted == 0) {
                DaemonController.markBootCompleted();
            } else if (bootCompleted == 1) {
                if (!lockScreenManager.isGuideManagerReady()) {
                    lockScreenManager.initGuideManager(getApplicationContext());
                }
                lockScreenManager.doLockScreen();
            }
        } else {
            return super.onStartCommand(i, START_STICKY, startId);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        InterruptMonitor.getInstance(context).removeCallback(lockListener);
        stopDetectThread();
        // Loops because the wake lock counts acquisitions, so every held acquire is released
        // before the flags are cleared.
        while (wakeLock.isHeld()) {
            wakeLock.release();
        }
        lockHeldByScreenOn = false;
        lockHeldByAlarm = false;
        // Sent before super.onDestroy; the debug log below records this as the restart path.
        sendBroadcast(new Intent("com.taltatro.start_killed_service"));
        super.onDestroy();
        if (debugEnabled) {
            DebugLog.debug(tag, "onDestroy...,Restart service...");
        }
    }
}

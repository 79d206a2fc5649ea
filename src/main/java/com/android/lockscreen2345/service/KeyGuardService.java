/*
 * Long-lived service tying screen state to the lock screen: onCreate starts a data init thread and
 * a top-activity detector thread, reads the stored detect flag, and fetches the shared
 * LockScreenManager from the application. Package-private methods such as onScreenOn, onScreenOff
 * and showLockScreen forward to that manager for the binder stub, detector and callback built with
 * this service. The detect flag and settings writes are synchronized on the service instance.
 */
package com.android.lockscreen2345.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.lockscreen2345.data.AppLockManager;
import com.android.lockscreen2345.data.PreferenceUtils;
import com.android.lockscreen2345.net.ApiCallback;
import com.android.lockscreen2345.net.HttpMethod;
import com.android.lockscreen2345.net.RequestBuilder;
import com.android.lockscreen2345.net.RequestExecutor;
import com.android.lockscreen2345.task.DataInitThread;
import com.android.lockscreen2345.task.DetectTopActivityThread;
import com.android.lockscreen2345.lockscreen.LockScreenManager;
import com.android.lockscreen2345.utils.StatisticUtils;
import com.android.lockscreen2345.utils.Utils;
import com.taltatro.engine.lock.ipc.LockServiceContract.LockServiceApi;

public class KeyGuardService extends Service {

    private ActivityManager     activityManager;
    private PackageManager      packageManager;

    private final String        tag         = "KeyGuardService";
    DetectTopActivityThread     detectThread;
    private boolean             detectEnabled     = true;
    /**
     * Returned from onBind for every binding.
     */
    private final LockServiceApi binder = new LockServiceStub(this);

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        packageManager = getPackageManager();
        Context context = getApplicationContext();
        Utils.sendDaemonBroadcast(context);
        new DataInitThread(context).start();
        // Only below API 18 does the service enter the foreground, with notification id 1 and an
        // empty Notification.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(1, new Notification());
        }

        // The detector receives the service and both managers, so activityManager and
        // packageManager have to be set before this line.
        detectThread = new TopActivityDetector(this, getApplicationContext(), packageManager, activityManager);
        detectThread.setName("DetectTopActivityThread");
        detectThread.start();

        // A stored flag of -1 disables detection; any other value, including 0, enables it.
        int isContinue = PreferenceUtils.getDetectFlag();
        Log.d(tag, "isContinueDetectTopActivity:" + (isContinue != -1));
        setDetectEnabled(isContinue != -1);
        // lockScreenManager is assigned last in onCreate, so every forwarding method below relies
        // on onCreate having finished.
        lockScreenManager = SLApplication.getInstance().getScreenManager();
    }

    final synchronized void setDetectEnabled(boolean detectEnabled) {
        this.detectEnabled = detectEnabled;
    }

    final synchronized boolean isDetectEnabled() {
        return detectEnabled;
    }
    
    /**
     * Holds the service monitor while writing through the manager, so it runs one at a time with
     * the detect-flag accessors.
     */
    final synchronized void saveSetting(String key, String str) {
    	lockScreenManager.saveSetting(key, str);
    }
    
    LockScreenManager lockScreenManager;

    /**
     * One callback instance is reused for every screen-on request.
     */
    final ApiCallback requestCallback = new KeyGuardCallback(this);

    void requestDetect() {
        detectThread.requestDetect();
    }

    /**
     * Each screen-on notifies the manager, starts timing the lit period and posts a content
     * request carrying the saved "timestamp" preference.
     */
    void onScreenOn() {
        lockScreenManager.onScreenOn();
        StatisticUtils.beginDesktopBright();
        long timestamp = PreferenceUtils.getLong("timestamp");
        Bundle params = new Bundle();
        params.putLong("timestamp", timestamp);
        RequestExecutor.execute(RequestBuilder.build("http://api.wallpaper.example/index.php?c=apiPaperCate&d=getContent", HttpMethod.POST, requestCallback, params));
    }

    /**
     * Reason 1 shows the lock at once, reason 2 only prepares it, and any other value does
     * neither; in every case the lit timer is ended and the tracked current package is cleared.
     */
    void onScreenOff(int reason) {
        if (reason == 1) {
            lockScreenManager.showLock();
        } else if (reason == 2) {
            lockScreenManager.prepareLock();
        }
        StatisticUtils.endDesktopBright();
        AppLockManager.setCurrentPackage((String) null);
    }

    void refreshLockScreen() {
        lockScreenManager.refresh();
    }

    boolean isLockScreenShowing() {
        return lockScreenManager.isShowing();
    }

    void showLockScreen() {
        lockScreenManager.showLock();
    }

    /**
     * Initializes the manager with the application context on first use, then shows the lock.
     */
    void initAndShowLockScreen() {
        if (!lockScreenManager.isInitialized()) {
            lockScreenManager.init(getApplicationContext());
        }
        lockScreenManager.showLock();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_STICKY, startId);
    }
}

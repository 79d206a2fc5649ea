/*
 * At process start, publishes the application, its context and the LockEngine singleton through
 * static getters, boots the engine, starts statistics, builds the lock screen manager and starts
 * LockScreenService if it is not running. It then reads a stored lock id: values 0 through 5 are
 * migrated into an applied lock, with the password for ids 3, 4 and 5 copied from that id's own
 * preference key, and the stored id is then set to -1. Otherwise lockEnabled is decided from
 * ENABLE_LOCK for app versions above 230.
 */
package com.android.lockscreen2345.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.util.Log;

import com.android.lockscreen2345.data.PreferenceUtils;
import com.android.lockscreen2345.lockscreen.LockScreenManager;
import com.android.lockscreen2345.lockscreen.helper.LockScreenInitializer;
import com.android.lockscreen2345.lockscreen.helper.LockScreenListener;
import com.android.lockscreen2345.model.LockConfig;
import com.android.lockscreen2345.utils.StatisticUtils;
import com.android.lockscreen2345.data.AppLockManager;
import com.taltatro.engine.boot.EngineBootstrap;
import com.taltatro.core.device.CommonTools;
import com.taltatro.engine.lock.LockEngine;
import com.taltatro.engine.lock.LockScreenService;
import com.taltatro.engine.lock.model.LockInfo;

public class SLApplication extends Application {
    /**
     * These static fields stay null until onCreate runs, so the getters return null before then.
     */
    private static SLApplication instance          = null;
    private static Context       appContext;
    private static LockEngine   lockEngine;
    private LockScreenManager screenManager;
    public static boolean        lockEnabled       = false;

    public static SLApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static LockEngine getLockEngine() {
        return lockEngine;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Application", "DEBUG mode : " + false);
        // Set first so getInstance is non-null for every later step of onCreate.
        SLApplication.instance = this;

        appContext = getApplicationContext();
        lockEngine = LockEngine.getInstance();
        lockEngine.init(appContext);

        EngineBootstrap.getInstance().initialize();
        EngineBootstrap.getInstance().start();

        StatisticUtils.init(appContext);

        if (!PreferenceUtils.getBoolean("is_city_db_ready", false)) { // 初始化城市数据
            new CityDbInitThread(this).start();
        }

        initLockScreen();
        // The default of 0 means a device with no stored id takes the migration branch with lock
        // id 0.
        int lockId= PreferenceUtils.getInt("SCREEN_LOCK_ID", 0);
        
        // Both branches store -1 afterwards, so this branch runs at most once until something
        // writes a new id.
        if (lockId>=0 && lockId<=5) {
            lockEnabled = true;
            // ENABLE_LOCK 0 marks the lock as on, the same value the else branch treats as
            // enabled.
            PreferenceUtils.putInt("ENABLE_LOCK", 0);
            LockConfig defaultLockLnfo = new LockConfig();
            defaultLockLnfo.setLockId(lockId);
            // Looks up the saved configuration using a bare LockConfig that carries only the id.
            LockConfig savedLockInfo = AppLockManager.getLock(defaultLockLnfo);
            String key=null;
            // Only ids 3, 4 and 5 carry a password, each under its own preference key; ids 0, 1
            // and 2 leave key null and skip the copy.
            switch (lockId) {
                case 3:
                    key = "lock_pwd";                    
                    break;
                case 4:
                    key = "lockscreen_number_pwd";
                    break;
                case 5:
                    key = "lockscreen2345_tapspwd";
                    break;       
                default:
                    key=null;
                    break;
            }

            if (!TextUtils.isEmpty(key)) {
                String password=PreferenceUtils.getString(key, "");
                savedLockInfo.setPassword(password);                
            }
            
            // The cast requires LockConfig to be a LockInfo.
            AppLockManager.applyLock((LockInfo) savedLockInfo);  
            PreferenceUtils.putInt("SCREEN_LOCK_ID", -1);
        } else {
            
            PreferenceUtils.putInt("SCREEN_LOCK_ID", -1);
            // versionCode stays 0 if the package lookup fails, which leaves lockEnabled unchanged.
            int versionCode = 0;
            try {
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only above version 230 does ENABLE_LOCK decide: 0 or unset enables the lock and any
            // other value disables it; at 230 or below lockEnabled keeps its current value.
            if (versionCode > 230) {
                if(PreferenceUtils.getInt("ENABLE_LOCK", 0)==0){
                    lockEnabled = true;
                }else{
                    lockEnabled = false;
                }
            }
        }
    }

    /**
     * Attaches and initializes the singleton with the application context, sets a new listener,
     * then starts LockScreenService only if no running instance is found.
     */
    private void initLockScreen() {
        screenManager = LockScreenManager.getInstance();
        screenManager.attach(appContext);
        screenManager.init(appContext);
        screenManager.setListener(new LockScreenListener());
        if (!CommonTools.isServiceRunning(appContext, LockScreenService.class.getName())) {
            appContext.startService(new Intent(appContext, LockScreenService.class));
        }
        LockScreenInitializer.init(appContext);
    }

    public final LockScreenManager getScreenManager() {
        // Falls back to initLockScreen when screenManager has not been set yet.
        if (null == screenManager) {
            initLockScreen();
        }
        return screenManager;
    }
}

/*
 * Application entry point that keeps static handles to itself and its application context. On
 * startup it tunes the VM heap target and initialises statistics. It starts a city-database loader
 * when the preference flag says the database is not ready, then sets up the lock screen. That
 * setup initialises LockScreenManager, attaches a ScreenEventListener, initialises
 * LockScreenConfig and starts LockScreenService if it is not already running.
 */
package com.android.lockscreen2345.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.lockscreen2345.lockscreen.LockScreenManager;
import com.android.lockscreen2345.lockscreen.screen.LockScreenConfig;
import com.android.lockscreen2345.lockscreen.screen.ScreenEventListener;
import com.android.lockscreen2345.prefs.PreferenceHelper;
import com.android.lockscreen2345.utils.StatisticUtils;
import com.taltatro.engine.lock.LockScreenService;
import com.taltatro.core.device.CommonTools;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SLAppication extends Application {

    private static SLAppication instance = null;
    private static Context appContext; // 上下文
    private LockScreenManager lockScreenManager;
    private static int screenLockId=0;

    /**
     * getInstance:获取实例
     * @return instance
     */
    public static SLAppication getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    /**
     * getAppContext：获取context
     * @return appContext
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Application", "DEBUG mode : false");
        // Set first so that code reached later in onCreate can use getInstance and getAppContext.
        instance = this;
        appContext = this.getApplicationContext();

        // 通过反射调整虚拟机堆内存利用率，失败时忽略
        try {
            // Looks up dalvik.system.VMRuntime by reflection and sets its target heap utilization
            // to 0.4. The listed reflection failures are caught and ignored, so startup continues
            // on runtimes without this class or method.
            Class<?> classType = Class.forName("dalvik.system.VMRuntime");
            Method getRt = classType.getDeclaredMethod("getRuntime");
            Object runtimeObj = getRt.invoke(null);
            Method setTargetHeapUtilization = classType.getDeclaredMethod(
                    "setTargetHeapUtilization", float.class);
            setTargetHeapUtilization.invoke(runtimeObj, (float) 0.4);

        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        } catch (ClassNotFoundException e) {
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        }

        StatisticUtils.init(appContext);

        // 创建城市数据库
        if (!PreferenceHelper.getBoolean("is_city_db_ready", false))
            new CityDbLoader(this).start();
        
        // 初始锁屏
        initLockScreen();
        // Read after initLockScreen, so a caller of getScreenLockId during that setup still sees
        // the default 0.
        screenLockId=PreferenceHelper.getInt("SCREEN_LOCK_ID", 0);
    }
    public static int getScreenLockId(){
        return screenLockId;
    }
    private void initLockScreen() {
        // init manager
        lockScreenManager = LockScreenManager.getInstance();
        lockScreenManager.init(appContext);
        // init is called before start, and the listener is attached only afterwards.
        lockScreenManager.start(appContext);
        lockScreenManager.setScreenEventListener(new ScreenEventListener());

        LockScreenConfig.init(appContext);
        if (!CommonTools.isServiceRunning(appContext,"com.taltatro.engine.lock.LockScreenService")) {
            appContext.startService(new Intent(appContext,LockScreenService.class));
        }
    }
    public final LockScreenManager getLockScreenManager() {
        // Runs the full lock-screen setup lazily if the manager is missing, which also re-checks
        // the service and may start it.
        if (lockScreenManager == null) {
            initLockScreen();
        }
        return lockScreenManager;
    }

}

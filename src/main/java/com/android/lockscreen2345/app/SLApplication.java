/*
 * Application entry point that stores itself and its application context statically. Then, only in
 * the process named com.android.lockscreen2345, it starts LockScreenService and initializes the
 * network, image, statistics, locker and cache subsystems. Other processes of the app skip that
 * block and get only AppConfig and the instance. The whole onCreate is timed and the elapsed
 * milliseconds are logged.
 */
package com.android.lockscreen2345.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.lockscreen.support.LockListenerRegistry;
import com.android.lockscreen2345.lockscreen.support.UnlockCallback;
import com.android.lockscreen2345.net.NetworkErrorHandler;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.ImageTools;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.BitmapRecycler;
import com.taltatro.core.engine.lock.manager.LockerDataManager;
import com.taltatro.core.image.worker.loader.ImageLoader;
import com.taltatro.core.image.worker.loader.ImageLoaderUtils;
import com.taltatro.core.net.http.RequestManager;
import com.taltatro.core.storage.cache.CacheDirectory;
import com.taltatro.core.storage.cache.CacheDirectoryManager;

public class SLApplication extends Application {
    /**
     * Null until onCreate runs; AppConstants reads it during class loading, so it must be set
     * before that class is used.
     */
    private static SLApplication instance = null;

    public static boolean isActive = false;

    /**
     * Set once the app-lock password was verified in the app-lock tab; cleared when the screen
     * locks.
     */
    public static boolean debugMode = false;

    public static SLApplication getInstance() {
        return instance;
    }

    private Context appContext;

    public final Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init();
        // Set right after AppConfig.init and before any code below that may reach getInstance().
        instance = this;
        appContext = getApplicationContext();
        
        long s = System.currentTimeMillis();

        String processName = DeviceUtils.getProcessName(this, android.os.Process.myPid());
        DebugLog.verbose("Application", "process name :" + processName);
        // A null process name, when the lookup fails, is treated as another process and skips
        // initialization.
        if (processName != null && processName.equals("com.android.lockscreen2345")) {
            RequestManager.getInstance().setErrorHandler(NetworkErrorHandler.getInstance());

            // The service's onCreate is dispatched on the main thread after this method returns,
            // so the image loader and LockerManager set up below are ready by then.
            startService(new Intent(appContext, LockScreenService.class));
            CommonTools.sendBroadcastAction(appContext, "com.i2345.lockscreen.install_daemeon.receiver");

            ImageLoader.getInstance().init(appContext,
                    ImageLoaderUtils.getPipelineConfig(appContext));
            StatisticUtils.init(appContext);

            // The copy thread runs only while the is_city_db_ready flag is false; this method
            // reads the flag but does not write it.
            if (!AppPrefs.getBoolean("is_city_db_ready", false)) {
                new CityDbCopyThread(this).start();
            }

            LockerManager locker = LockerManager.getInstance();
            locker.init(appContext);
            locker.initGuideManager(appContext);
            UnlockCallback unlockCallback = new UnlockCallback(appContext);
            // Registered after init and initGuideManager, on the same LockerManager singleton that
            // LockScreenService uses.
            locker.registerLockListener(unlockCallback);

            LockListenerRegistry.registerSecondaryImageLoader(appContext);

            // The same Download/ folder under the lock-styles directory as
            // AppConstants.downloadPath.
            CacheDirectory dir = new CacheDirectory.Builder().useDefaults().setPath(ImageTools.getLockStylesDir() + "Download/").build();
            CacheDirectoryManager.getInstance().init(getApplicationContext(), dir);

            LockerDataManager.getInstance().init(instance);

            BitmapRecycler.getInstance().boostHeap();
            BitmapRecycler.getInstance().restoreHeap();
        }

        DebugLog.verbose("Application", "onCreate() spend time : " + (System.currentTimeMillis() - s));
    }
}

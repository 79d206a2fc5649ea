/*
 * Clears the app's disk cache through CommonTools when run for SplashActivity.
 */
package com.android.lockscreen2345.activity;

import java.io.IOException;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;

/**
 * 文件检查线程
 */
final class FileCheckRunnable implements Runnable {

    final SplashActivity activity;

    FileCheckRunnable(SplashActivity a) {
        activity = a;
    }

    @Override
    public void run() {

        try {
            CommonTools.clearDiskCache();
        } catch (IOException e) {
            if (AppConfig.DEBUG) {
                DebugLog.error("LockScreenApp", "check file Directory IOException:" + e.getMessage());
            }
        }
    }
}

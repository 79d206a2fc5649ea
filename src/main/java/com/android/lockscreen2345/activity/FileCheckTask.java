/*
 * Clears the disk cache through CommonTools when run. An IOException is logged only when
 * AppConfig.DEBUG is set, and its stack trace is always printed, so that exception does not leave
 * run.
 */
package com.android.lockscreen2345.activity;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;

import java.io.IOException;

final class FileCheckTask implements Runnable {
    final FirstRunActivity firstRunActivity;

    FileCheckTask(FirstRunActivity activity) {
        super();
        firstRunActivity = activity;
    }

    @Override
    public final void run() {
        try {
            CommonTools.clearDiskCache();
        } catch (IOException e) {
            if (AppConfig.DEBUG) {
                DebugLog.debug("ExampleLocker", "check file Directory IOException:" + e.getMessage());
            }

            e.printStackTrace();
        }

    }
}

package com.android.lockscreen2345.activity;

import com.taltatro.core.AppConfig;
import com.taltatro.core.Logger;
import com.taltatro.core.files.CoreStats;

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
            CoreStats.checkDirectories();
        } catch (IOException e) {
            // The message is logged only in debug builds. The stack trace is always printed.
            if (AppConfig.DEBUG) {
                Logger.log("ExampleLocker", "check file Directory IOException:" + e.getMessage());
            }

            e.printStackTrace();
        }

    }
}

package com.android.lockscreen2345.app;

import android.text.TextUtils;

import com.android.lockscreen2345.helper.TopActivityHelper;
import com.android.lockscreen2345.data.DbQueries;

/**
 * Polls the reader every 400 ms and reports each non-empty package that DbQueries.isAppUnlocked
 * rejects.
 */
public final class OutputWatcherThread extends Thread {
    public static interface OutputListener {
        public abstract void onOutput(String packageName, String appLabel);
    }

    private volatile boolean         stopRequested;
    private TopActivityHelper         reader;
    private final OutputListener     listener;

    public OutputWatcherThread(OutputListener listener) {
        stopRequested = false;
        reader = TopActivityHelper.getInstance();
        this.listener = listener;
        stopRequested = false;
    }

    /**
     * The flag must be set before the interrupt. Otherwise the interrupted thread resumes polling
     * instead of ending.
     */
    public final void stopWatching() {
        stopRequested = true;
        interrupt();
    }

    @Override
    public final void run() {
        super.run();
        do {
            try {
                do {
                        String packageName = reader.getTopPackage();
                        if (!TextUtils.isEmpty(packageName)) {
                            String appLabel = reader.getAppLabel(packageName);
                            if (!DbQueries.isAppUnlocked(packageName) && null != listener) {
                                listener.onOutput(packageName, appLabel);
                            }
                        }
                        sleep(400L);
                } while (true);
            } catch (InterruptedException e) {
                if (stopRequested) {
                    return;
                }
            }
        } while (true);
    }
}

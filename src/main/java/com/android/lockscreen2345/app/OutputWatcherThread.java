package com.android.lockscreen2345.app;

import android.text.TextUtils;

import com.android.lockscreen2345.helper.TopActivityHelper;
import com.android.lockscreen2345.data.DbQueries;

/**
 * Polls the reader every 400 ms and reports each non-empty line that DbQueries.isAppUnlocked
 * rejects.
 */
public final class OutputWatcherThread extends Thread {
    public static interface OutputListener {
        public abstract void onOutput(String s, String s1);
    }

    private volatile boolean         stopRequested;
    private TopActivityHelper         reader;
    private final OutputListener     listener;

    public OutputWatcherThread(OutputListener outputlistener) {
        stopRequested = false;
        reader = TopActivityHelper.getInstance();
        listener = outputlistener;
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
                        String line = reader.getTopPackage();
                        if (!TextUtils.isEmpty(line)) {
                            String className = reader.getAppLabel(line);
                            if (!DbQueries.isAppUnlocked(line) && null != listener) {
                                listener.onOutput(line, className);
                            }
                        }
                        sleep(400L);
                } while (true);
            } catch (InterruptedException interruptedexception) {
                if (stopRequested) {
                    return;
                }
            }
        } while (true);
    }
}

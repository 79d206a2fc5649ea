/*
 * Disables pager scrolling, steps the progress view through 101 values from 0 to 100, then turns
 * scrolling back on.
 */
package com.android.lockscreen2345.activity;

final class ProgressRunnable implements Runnable {

    final ScreenLockDetailActivity activity;


    ProgressRunnable(ScreenLockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.viewPager.setScrollEnabled(false);
        for (int i = 0; i <= 100; i++) {
            activity.progressView.setProgress(i);
            try {
                // Each step sleeps 5 ms, so the run takes at least about half a second; an
                // interruption is ignored, and the loop always reaches 100.
                Thread.sleep(5);
            } catch (InterruptedException e) {
            }
        }
        activity.viewPager.setScrollEnabled(true);
    }
}

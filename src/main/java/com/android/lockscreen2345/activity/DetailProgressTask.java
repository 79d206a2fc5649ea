/*
 * Steps the oval progress view from 0 to 100 with a 5 ms sleep after each step, and turns pager
 * scrolling off for the whole run, so the 101 steps take at least about 505 ms.
 */
package com.android.lockscreen2345.activity;

final class DetailProgressTask implements Runnable {
    final ScreenLockDetailActivity detailActivity;

    DetailProgressTask(ScreenLockDetailActivity activity) {
        super();
        detailActivity = activity;
    }

    @Override
    public final void run() {
        detailActivity.viewPager.setScrollable(false);

        for (int progress = 0; progress <= 100; ++progress) {
            detailActivity.progressView.setProgress(progress);

            try {
                Thread.sleep(5L);
            } catch (InterruptedException e) {
            }
        }

        detailActivity.viewPager.setScrollable(true);
    }
}
